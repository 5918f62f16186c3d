/*
 * Declares an empty class with no properties or members.
 */
package io.mega.zg29.megablelib.model.bean

class MegaV2LiveDaily
