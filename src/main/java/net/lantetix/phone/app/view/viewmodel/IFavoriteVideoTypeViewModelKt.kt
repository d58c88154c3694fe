package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.ProgramInterestBean
import net.lantetix.phone.app.model.data.bean.isSelected

/** 取得已選擇的類別數量 */
fun List<ProgramInterestBean>.getSelectedCount() = count { it.isSelected() }

/** 取得已選擇類別清單 */
fun List<ProgramInterestBean>?.getSelectedList(): List<ProgramInterestBean> = this?.filter { it.isSelected() } ?: emptyList()
