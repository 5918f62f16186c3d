/*
 * Declares the typed view holder for the activity_modify_password layout. It holds a head include,
 * two instances of the new-password include, a phone TextView, a code EditText, getCode and
 * confirm Buttons, and two LinearLayouts. Each view is kept in a final field that the constructor
 * sets once. Every static inflate and bind overload ends in the base class with
 * R.layout.activity_modify_password, and the short forms add DataBindingUtil's default component.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.R;

public abstract class ActivityModifyPasswordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText code;
    @NonNull
    public final android.widget.Button confirm;
    @NonNull
    public final android.widget.Button getCode;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head;
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final android.widget.LinearLayout linearLayout2;
    /**
     * Shares its type with repeatPassword, so the two fields are told apart only by name.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutNewPasswordBinding newPassword;
    @NonNull
    public final android.widget.TextView phone;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutNewPasswordBinding repeatPassword;
    /**
     * The local field count given by the subclass tells the base how many child bindings it may
     * observe.
     */
    protected ActivityModifyPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText code
        , android.widget.Button confirm
        , android.widget.Button getCode
        , com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head
        , android.widget.LinearLayout linearLayout
        , android.widget.LinearLayout linearLayout2
        , com.fenterix.nppvpatientclient.databinding.LayoutNewPasswordBinding newPassword
        , android.widget.TextView phone
        , com.fenterix.nppvpatientclient.databinding.LayoutNewPasswordBinding repeatPassword
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.code = code;
        this.confirm = confirm;
        this.getCode = getCode;
        this.head = head;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.newPassword = newPassword;
        this.phone = phone;
        this.repeatPassword = repeatPassword;
    }
    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component. Whether the tree joins root depends on attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate path ends here or in the two-argument form, and both are tied to
        // R.layout.activity_modify_password.
        return (ActivityModifyPasswordBinding)inflateInternal(inflater, R.layout.activity_modify_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attaching, so the caller places the returned root view.
        return (ActivityModifyPasswordBinding)inflateInternal(inflater, R.layout.activity_modify_password, null, false, bindingComponent);
    }
    public static ActivityModifyPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityModifyPasswordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new tree.
        return (ActivityModifyPasswordBinding)bind(bindingComponent, view, R.layout.activity_modify_password);
    }
}
