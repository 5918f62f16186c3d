/*
 * Contract for big-data transfer handlers: device binding, transmit-permit setup, chunk
 * notifications and reset.
 */
package io.mega.megablelib;

import io.mega.zg29.megablelib.model.MegaBleDevice;

public interface IMegaBleBigDataManager {

    void handleCtrlIndicate(int[] datas);

    void setDevice(MegaBleDevice device);

    void handleTransmitPermitted(int[] d);

    void handleNotify(byte[] data);

    void clear();
}
