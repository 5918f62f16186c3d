/*
 * Builds fixed 20-byte command frames for the device: byte 0 holds the command id, byte 1 is zero,
 * byte 2 carries the shared prefixByte, and any payload starts at byte 3. Every builder starts
 * from allocatePacket or allocatePacketWithByte, so a change to prefixByte affects every packet
 * built afterwards. Payload bytes that a builder does not set stay zero.
 */
package io.mega.zg29.megablelib

/**
 * 功能描述：PacketBuilder
 * */
object PacketBuilder {
    // Packet prefix tag (byte[2])
    var prefixByte: Byte = 0x00

    /**
     * 1.根据md5产生packet,来生成该设备的唯一标识
     */
    fun buildRandomUserPacket(): ByteArray {
        val packet = allocatePacket(0xB0.toByte())
        // Bytes 3..14 get the 12 random characters and bytes 15..19 get five bytes of their MD5,
        // which fills the frame exactly. The encoded string must give at least 12 bytes or
        // arraycopy throws IndexOutOfBoundsException.
        val str = UtilsData.getRandomString(12)
        val strBytes = str.toByteArray()
        System.arraycopy(strBytes, 0, packet, 3, 12)
        // Copies offsets 11..15 of the digest, so md5ToBytes must return at least 16 bytes.
        System.arraycopy(UtilsData.md5ToBytes(str), 11, packet, 15, 5)
        return packet
    }

    /**
     * 2.为某个设备配置用户id
     */
    fun buildLoginPacket(userId: String?, macAddr: String?): ByteArray {
        val packet = allocatePacket(0xB0.toByte())
        // A null userId throws NullPointerException here, and the converted id must be at least 12
        // bytes long.
        System.arraycopy(UtilsData.userIdToBytes(userId!!), 0, packet, 3, 12)
        // Only the first 5 bytes of the key derived from the MAC are used, and they go into bytes
        // 15..19.
        System.arraycopy(AesKeyDeriver.macToKey(macAddr!!), 0, packet, 15, 5)
        return packet
    }
    fun buildLoginPacketV2(userId: String?, token: String?): ByteArray {
        val packet = allocatePacket(0xB0.toByte())
        System.arraycopy(UtilsData.userIdToBytes(userId!!), 0, packet, 3, 12)
        // Uses the same layout as buildLoginPacket, but the 5 trailing bytes come from the key
        // derived from the token.
        System.arraycopy(AesKeyDeriver.tokenToKey(token!!), 0, packet, 15, 5)
        return packet
    }

    /**
     * 重置
     */
    fun buildResetPacket(): ByteArray {
        // This is a command-only frame, so bytes 3..19 are all zero.
        return allocatePacket(0xD0.toByte())
    }

    /**
     * 3.查询设备当前设置
     */
    fun buildStatusPacket(): ByteArray {
        return allocatePacket(0xD3.toByte())
    }

    /**
     * 获取体征数据--状态报文
     */
    fun buildReadPacket(): ByteArray {
        return allocatePacket(0xD6.toByte())
    }

    fun buildInfoPacket(): ByteArray {
        return allocatePacket(0xE1.toByte())
    }
    /**
     * ACK--命令回复
     */
    fun buildAckPacket(): ByteArray {
        return allocatePacket(0xD1.toByte())
    }


    /**
     * 4.设置--类型
     */
    fun buildBytePacket(type: Int): ByteArray {
        val packet = allocatePacket(0xF3.toByte())
        // Only the low 8 bits of type are kept, so 300 is sent as 44.
        packet[3] = type.toByte()
        return packet
    }

    fun buildFourBytePacket(inputfourBytes: ByteArray): ByteArray {
        // Uses the first four input bytes as-is; any extra bytes are ignored, and fewer than four
        // throw.
        val packet = allocatePacket(0x12)
        packet[3] = inputfourBytes[0]
        packet[4] = inputfourBytes[1]
        packet[5] = inputfourBytes[2]
        packet[6] = inputfourBytes[3]
        return packet
    }

    /**
     * 设置--五字节数据
     */
    fun buildFiveBytePacket(byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte, byte5: Byte): ByteArray {
        val packet = allocatePacket(0xE3.toByte())
        packet[3] = byte1
        packet[4] = byte2
        packet[5] = byte3
        packet[6] = byte4
        packet[7] = byte5
        return packet
    }

    /**
     * 设置--周期
     */
    fun buildIndexPacket(index: Int): ByteArray {
        val packet = allocatePacket(0x10.toByte())
        packet[3] = index.toByte()
        return packet
    }

    /**
     * 4.设置--同步时间
     */
    fun buildTimestampPacket(gmtTime: Long): ByteArray {
        val packet = allocatePacket(0xE0.toByte())
        // Writes the low 32 bits of gmtTime big-endian into bytes 3..6, and higher bits are
        // dropped; for example, 0x5F5E1000 becomes 5F 5E 10 00.
        packet[3] = ((gmtTime and 0xff_00_00_00) shr 24).toByte()
        packet[4] = ((gmtTime and 0x00_ff_00_00) shr 16).toByte()
        packet[5] = ((gmtTime and 0x00_00_ff_00) shr 8).toByte()
        packet[6] = ((gmtTime and 0x00_00_00_ff)).toByte()
        return packet
    }

    /**
     * 5.设置--设备开关
     */
    fun buildSwitchPacket(isRun: Boolean): ByteArray {
        val packet = allocatePacket(0xF0.toByte())
        // The value is inverted: true sends 0x00 and false sends 0x01.
        packet[3] = if (isRun) 0x00.toByte() else 0x01.toByte()
        return packet
    }

    /**
     * 6.设置--两字节数据
     */
    fun buildTwoBytePacket(twoBytes: ByteArray): ByteArray {
        val packet = allocatePacket(0x15.toByte())
        // twoBytes needs at least two elements, and only the first two are copied.
        packet[3] = twoBytes[0]
        packet[4] = twoBytes[1]
        return packet
    }

    /**
     * 7.设置--短数据
     */
    fun buildShortDataPacket(data: ByteArray): ByteArray {
        val packet = allocatePacket(0x11.toByte())
        // Uses the same layout as buildTwoBytePacket under a different command id.
        packet[3] = data[0]
        packet[4] = data[1]
        return packet
    }

    /**
     * 8.设置--flag(波形采集的标志位)
     */
    fun buildSetFlagPacket(): ByteArray {
        val packet = allocatePacket(0x23.toByte())
        packet[3] = 0x01.toByte()
        return packet
    }
    /**
     * 9.复杂的命令
     */
    fun buildConfigPacket(switch: Boolean,bpPeriodCount: Int,bpPeriodInterval: Int, bpPeriodDuration : Int, heartPeriodCount: Int, heartPeriodInterval: Int,heartPeriodDuration : Int): ByteArray {
        // The switch flag lands in byte 3, and each period value keeps only its low byte, so 256
        // is sent as 0; bytes 10..19 stay zero.
        val packet = allocatePacketWithByte(0xD9.toByte(), if (switch) 0x01 else 0x00)
        packet[4] = (bpPeriodCount and 0xFF).toByte()
        packet[5] = (bpPeriodInterval and 0xFF).toByte()
        packet[6] = (bpPeriodDuration and 0xFF).toByte()
        packet[7] = (heartPeriodCount and 0xFF).toByte()
        packet[8] = (heartPeriodInterval and 0xFF).toByte()
        packet[9] = (heartPeriodDuration and 0xFF).toByte()
        return packet
    }
    /**
     * 定制化--命令回复
     */
    fun buildToggleAckPacket(enable:Boolean): ByteArray {
        // Byte 3 gets the ASCII code 0x59 ('Y') or 0x4E ('N'). The command id is the same one the
        // user and login packets use.
        return allocatePacketWithByte(0xB0.toByte(),
            if(enable) 'Y'.code.toByte() else 'N'.code.toByte()
        )
    }

    /**
     * Allocate packet memory and concat [prefixByte]
     *
     * @param cmdId packet command id
     */
    private fun allocatePacket(cmdId: Byte): ByteArray {
        // Every frame is exactly 20 bytes, and each call allocates a new zero-filled array.
        val packet = ByteArray(20)
        packet[0] = cmdId
        packet[1] = 0x00
        packet[2] = prefixByte
        return packet
    }
    /**
     * Matches allocatePacket but also fills byte 3 with the given value.
     */
    private fun allocatePacketWithByte(cmdId: Byte,byte : Byte): ByteArray {
        val packet = ByteArray(20)
        packet[0] = cmdId
        packet[1] = 0x00
        packet[2] = prefixByte
        packet[3] = byte
        return packet
    }

}
