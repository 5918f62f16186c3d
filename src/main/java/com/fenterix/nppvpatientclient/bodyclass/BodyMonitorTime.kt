package com.fenterix.nppvpatientclient.bodyclass

// desc=监测时间
data class BodyMonitorTime(
        var endTime: String?, // type=str, desc = "08:30:00"
        var openState: Int?, // type=int
        var startTime: String?// type=str, desc="07:30:00"
)
