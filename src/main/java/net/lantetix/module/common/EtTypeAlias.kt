package net.lantetix.module.common
