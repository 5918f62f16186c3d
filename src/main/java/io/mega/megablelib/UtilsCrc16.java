package io.mega.megablelib;

/**
 * CRC-16/XMODEM (polynomial 0x1021, initial value 0, no reflection): the check word that closes each
 * sub-block of a data sync.
 */
class UtilsCrc16 {

    /**
     * An empty array gives 0.
     */
    static int CRC_XModem(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            // The byte is masked first, so negative Java bytes count as 0..255.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // Bits above 16 may build up in the int. They never affect bit 15 and are masked
                // off at the end.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
