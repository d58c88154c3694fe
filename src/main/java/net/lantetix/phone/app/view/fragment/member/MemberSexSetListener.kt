package net.lantetix.phone.app.view.fragment.member

import net.lantetix.module.common.constants.EtMemberConst
import net.lantetix.phone.widget.PickerDialogFactory

/**
 * 選擇性別時被呼叫
 */
internal class MemberSexSetListener(private val fragment: MemberInfoFragment) :
    PickerDialogFactory.SexPickerDialogWrapper.OnSexSetListener {

    /**
     * 選擇性別時被呼叫
     *
     * @param index     點選的 Picker index
     * @param sexString 點選的 Picker string值
     */
    override fun onSexSet(index: Int, sexString: String) {
        // 儲存性別
        fragment.viewModel.sex =
            EtMemberConst.SEX_KEYS.getOrNull(index) ?: "n"
        // 顯示性別
        fragment.sexesText.text = sexString
    }
}
