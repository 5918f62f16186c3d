package com.fenterix.nppvpatientclient.fragment

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * Argument keys for the fragment's initialization bundle; "param1" and "param2".
 */
private const val ARG_PARAM2 = "param2"
