/*
 * SMS-code login screen. It binds the shared phone field and the login-code field, and wires the
 * send-code button to a type 3 request.
 */
package com.fenterix.nppvpatientclient.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.FragmentLoginVerificationCodeBinding
import com.fenterix.nppvpatientclient.login.LoginViewModel

/** SMS-code login: phone and code into LoginViewModel; "获取验证码" sends a login code (type 3, countTIme). */
class LoginVerificationCodeFragment : Fragment() {
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var binding: FragmentLoginVerificationCodeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        loginViewModel = ViewModelProvider(requireActivity())[LoginViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_verification_code, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutPhone.bindPhone(loginViewModel.phone)
        // verificationCode holds the login code, kept apart from the registration code of the
        // register screen.
        binding.code.bindTo(loginViewModel.verificationCode)
        // While timeCount is above 1, the button is disabled; at 45, for example, it shows "45s".
        // At 1 or below it is enabled again with its label.
        binding.getCode.bindSendCode(viewLifecycleOwner, loginViewModel.timeCount) { loginViewModel.sendMsg(3) }
    }
}
