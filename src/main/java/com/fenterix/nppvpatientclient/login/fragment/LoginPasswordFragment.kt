/*
 * Password login screen. It writes the phone and password fields straight into the activity's
 * LoginViewModel, where LoginActivity reads them to send the login.
 */
package com.fenterix.nppvpatientclient.login.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.FragmentLoginPasswordBinding
import com.fenterix.nppvpatientclient.login.LoginViewModel

/** Password login: phone and password into LoginViewModel; LoginActivity's button sends them. */
class LoginPasswordFragment : Fragment() {
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var binding: FragmentLoginPasswordBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to the activity, so the phone typed here is the same field that the register and
        // code-login screens show.
        loginViewModel = ViewModelProvider(requireActivity())[LoginViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_password, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutPhone.bindPhone(loginViewModel.phone)
        // The password variation masks the typed characters. Each change is written to
        // loginViewModel.password as it happens.
        binding.layoutPassword.bindTo(
            R.mipmap.icon_login_password, "请输入密码",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, loginViewModel.password
        )
    }
}
