package com.fenterix.nppvpatientclient.login.fragment

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.LayoutLoginEditBinding

/** Shows the field's value and writes every change back into it (the fields live in the shared LoginViewModel). */
fun EditText.bindTo(field: MutableLiveData<String>) {
    // The text is set before the watcher is added, so the initial value is not written back.
    setText(field.value)
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Every edit is written, including clearing to "", so the field always matches the
            // box.
            field.value = s.toString()
        }
    })
}

/** A layout_login_edit field: its icon and hint, bound to the view model's field. */
fun LayoutLoginEditBinding.bindTo(icon: Int, hint: String, inputType: Int, field: MutableLiveData<String>) {
    img.setImageResource(icon)
    edit.hint = hint
    // Set before the text is bound, so the initial value is shown with this input type.
    edit.inputType = inputType
    edit.bindTo(field)
}

/** The phone field of the three screens. */
fun LayoutLoginEditBinding.bindPhone(field: MutableLiveData<String>) =
    bindTo(R.mipmap.icon_login_phone, "请输入手机号", InputType.TYPE_CLASS_PHONE, field)

/** The send-code button: sends on click, and during the 60 s countdown shows the seconds left and takes no click. */
fun TextView.bindSendCode(owner: LifecycleOwner, timeCount: LiveData<Int>, send: () -> Unit) {
    // During the countdown the button is disabled, so a click there sends nothing.
    setOnClickListener { send() }
    timeCount.observe(owner) {
        // the timer stops at its last tick (1) without a further value: 1 is the end
        isEnabled = it <= 1
        text = if (it <= 1) "获取验证码" else "${it}s"
        setBackgroundResource(if (it <= 1) R.drawable.login_get_code_bg else R.drawable.login_get_code_bg_false)
    }
}
