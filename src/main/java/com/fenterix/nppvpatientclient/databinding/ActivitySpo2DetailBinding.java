/*
 * Declares the typed handle for the SpO2 detail layout, with one public final field per view or
 * included layout, each set once in the constructor. The inflate overloads that take no component
 * fetch the default DataBindingComponent and delegate to the overloads that take one. Those
 * inflate R.layout.activity_spo2_detail through inflateInternal. bind does the same for a view
 * tree already inflated from that layout. ActivitySpo2DetailBindingImpl supplies the view objects,
 * so code holding this type reads views through fields instead of looking them up.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.R;

/**
 * Abstract, with a protected constructor, so only a subclass that has mapped the layout can build
 * it. The fields are final, so a view reference cannot be swapped after construction.
 */
public abstract class ActivitySpo2DetailBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View backView;
    @NonNull
    public final pl.droidsonroids.gif.GifImageView electric;
    @NonNull
    public final android.widget.ImageView endImg;
    /**
     * A nested binding for an included layout, not a view; the views inside the include are
     * reached through its own fields. networkTimeout and title are nested bindings of the same
     * kind.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutEndingMonitorBinding endMonitor;
    @NonNull
    public final android.widget.TextView help;
    @NonNull
    public final android.widget.TextView hwVersion;
    @NonNull
    public final android.widget.ImageView imageView12;
    @NonNull
    public final android.widget.ImageView imageView14;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    @NonNull
    public final android.widget.TextView mac;
    @NonNull
    public final android.widget.TextView monitorText;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout periodicMonitor;
    @NonNull
    public final android.widget.TextView periodicState;
    @NonNull
    public final android.widget.ImageView ring;
    @NonNull
    public final android.widget.TextView ringBloodOxygen;
    @NonNull
    public final android.widget.TextView ringBloodOxygenText;
    @NonNull
    public final android.widget.TextView ringHeart;
    @NonNull
    public final android.widget.TextView ringHeartText;
    @NonNull
    public final android.widget.RelativeLayout ringStartEnd;
    @NonNull
    public final android.widget.TextView ringState;
    @NonNull
    public final pl.droidsonroids.gif.GifImageView ringStateBg;
    @NonNull
    public final pl.droidsonroids.gif.GifImageView ringStateGif;
    @NonNull
    public final android.widget.ImageView ringStateImg;
    @NonNull
    public final android.widget.TextView ringText1;
    @NonNull
    public final android.widget.TextView ringText2;
    @NonNull
    public final android.widget.TextView size;
    @NonNull
    public final android.widget.TextView sn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout spo2Layout;
    @NonNull
    public final android.widget.ImageView startImg;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding title;
    @NonNull
    public final android.widget.Button unbind;
    @NonNull
    public final android.widget.TextView update;
    @NonNull
    public final android.widget.TextView version;
    /**
     * The local field count tells the base class how many observable slots to track. The remaining
     * parameters are in alphabetical order of the field names, and the subclass must pass its
     * arguments in exactly this order, one per field.
     */
    protected ActivitySpo2DetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View backView
        , pl.droidsonroids.gif.GifImageView electric
        , android.widget.ImageView endImg
        , com.fenterix.nppvpatientclient.databinding.LayoutEndingMonitorBinding endMonitor
        , android.widget.TextView help
        , android.widget.TextView hwVersion
        , android.widget.ImageView imageView12
        , android.widget.ImageView imageView14
        , androidx.constraintlayout.widget.ConstraintLayout layout
        , android.widget.TextView mac
        , android.widget.TextView monitorText
        , com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout
        , androidx.constraintlayout.widget.ConstraintLayout periodicMonitor
        , android.widget.TextView periodicState
        , android.widget.ImageView ring
        , android.widget.TextView ringBloodOxygen
        , android.widget.TextView ringBloodOxygenText
        , android.widget.TextView ringHeart
        , android.widget.TextView ringHeartText
        , android.widget.RelativeLayout ringStartEnd
        , android.widget.TextView ringState
        , pl.droidsonroids.gif.GifImageView ringStateBg
        , pl.droidsonroids.gif.GifImageView ringStateGif
        , android.widget.ImageView ringStateImg
        , android.widget.TextView ringText1
        , android.widget.TextView ringText2
        , android.widget.TextView size
        , android.widget.TextView sn
        , androidx.constraintlayout.widget.ConstraintLayout spo2Layout
        , android.widget.ImageView startImg
        , com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding title
        , android.widget.Button unbind
        , android.widget.TextView update
        , android.widget.TextView version
    ) {
        // The base class receives the component and root before any field is set. Because the
        // fields are final, this constructor is the only place they are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.electric = electric;
        this.endImg = endImg;
        this.endMonitor = endMonitor;
        this.help = help;
        this.hwVersion = hwVersion;
        this.imageView12 = imageView12;
        this.imageView14 = imageView14;
        this.layout = layout;
        this.mac = mac;
        this.monitorText = monitorText;
        this.networkTimeout = networkTimeout;
        this.periodicMonitor = periodicMonitor;
        this.periodicState = periodicState;
        this.ring = ring;
        this.ringBloodOxygen = ringBloodOxygen;
        this.ringBloodOxygenText = ringBloodOxygenText;
        this.ringHeart = ringHeart;
        this.ringHeartText = ringHeartText;
        this.ringStartEnd = ringStartEnd;
        this.ringState = ringState;
        this.ringStateBg = ringStateBg;
        this.ringStateGif = ringStateGif;
        this.ringStateImg = ringStateImg;
        this.ringText1 = ringText1;
        this.ringText2 = ringText2;
        this.size = size;
        this.sn = sn;
        this.spo2Layout = spo2Layout;
        this.startImg = startImg;
        this.title = title;
        this.unbind = unbind;
        this.update = update;
        this.version = version;
    }

    /**
     * Uses the default component, which may be null, and hands off to the four-argument overload.
     * With attachToRoot true, the inflated tree is added to root.
     */
    @NonNull
    public static ActivitySpo2DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the component as Object. inflateInternal inflates the fixed layout resource and
     * returns its binding typed as this class.
     */
    @NonNull
    @Deprecated
    public static ActivitySpo2DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivitySpo2DetailBinding>inflateInternal(inflater, R.layout.activity_spo2_detail, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent and without attaching, using the default component.
     */
    @NonNull
    public static ActivitySpo2DetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySpo2DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the returned root detached until the caller
        // adds it somewhere.
        return androidx.databinding.ViewDataBinding.<ActivitySpo2DetailBinding>inflateInternal(inflater, R.layout.activity_spo2_detail, null, false, component);
    }
    /**
     * For a view that was already inflated from activity_spo2_detail; uses the default component.
     */
    public static ActivitySpo2DetailBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySpo2DetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind which binding to build for the view, and the result is
        // cast to this type.
        return (ActivitySpo2DetailBinding)bind(component, view, R.layout.activity_spo2_detail);
    }
}
