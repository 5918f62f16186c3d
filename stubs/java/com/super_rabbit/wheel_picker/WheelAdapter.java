// Stands in for the WheelPicker library's (com.super_rabbit.wheel_picker, not served by the registry)
// adapter: the labels of a wheel's positions minIndex..maxIndex.
package com.super_rabbit.wheel_picker;

public interface WheelAdapter {
    String getValue(int position);

    int getPosition(String vale);

    String getTextWithMaximumLength();

    int getMaxIndex();

    int getMinIndex();
}
