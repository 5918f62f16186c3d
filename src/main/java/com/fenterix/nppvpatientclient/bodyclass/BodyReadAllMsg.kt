/*
 * Wraps one nullable groupId in a data class with value equality.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodyReadAllMsg (
    var groupId: Int? //群id
)
