package net.lantetix.phone.app.view.fragment.member

/**
 * 會員中心頁的資料提供者型別。[MemberCenterFragment] 以 Koin 延遲注入它，但頁面本身不讀取它，
 * 所以沒有成員，也不會向 Koin 取用。
 */
interface IEtDataMemberCenterProvider
