package net.lantetix.phone.widget.recyclerview.utils

/** 請使用 data class 去繼承，實作 equals() and hashCode() */
sealed class EtPayload
