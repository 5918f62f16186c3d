/*
 * Wraps a single nullable list of DataSetting entries; the list may be null or empty.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassSetting(
    var actionList: List<DataSetting>?,
)
