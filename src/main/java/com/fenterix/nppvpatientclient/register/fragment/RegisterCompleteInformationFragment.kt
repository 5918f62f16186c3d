package com.fenterix.nppvpatientclient.register.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenterix.nppvpatientclient.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Reads optional string arguments under ARG_PARAM1 and ARG_PARAM2; with no arguments both stay
 * null.
 */
class RegisterCompleteInformationFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )  : View
    {
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_register_complete_information, container, false)
    }
}
