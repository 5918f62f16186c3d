/*
 * Joins raw integer samples into one comma-and-space separated string, e.g. [1, 2] gives "1, 2".
 */
package com.fenterix.nppvpatientclient.device

internal fun formatRawdata(rawdata: IntArray): CharSequence {
    return rawdata.joinToString(", ")
}
