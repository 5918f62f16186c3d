/*
 * Registration screen. It binds the shared phone field and the registration-code field, and wires
 * the send-code button to a type 1 request.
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
import com.fenterix.nppvpatientclient.databinding.FragmentLoginRegisterBinding
import com.fenterix.nppvpatientclient.login.LoginViewModel

/** Registration: phone and code into LoginViewModel; "获取验证码" sends a registration code (type 1, countTImeRegister). */
class LoginRegisterFragment : Fragment() {
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var binding: FragmentLoginRegisterBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        loginViewModel = ViewModelProvider(requireActivity())[LoginViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_register, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutPhone.bindPhone(loginViewModel.phone)
        // The code goes to verificationRegisterCode, not to the login code field, so each screen
        // keeps its own code.
        binding.code.bindTo(loginViewModel.verificationRegisterCode)
        // The button follows timeCountRegister, a countdown separate from the login one, so a
        // running login countdown does not block it. At 30, for example, it shows "30s" and takes
        // no click.
        binding.getCode.bindSendCode(viewLifecycleOwner, loginViewModel.timeCountRegister) { loginViewModel.sendMsg(1) }
    }
}
