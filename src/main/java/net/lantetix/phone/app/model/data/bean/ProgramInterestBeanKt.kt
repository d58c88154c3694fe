package net.lantetix.phone.app.model.data.bean

/**
 * Treats any positive selectedTime as selected; zero or a negative value means not selected.
 */
fun ProgramInterestBean.isSelected(): Boolean {
    return selectedTime > 0
}
