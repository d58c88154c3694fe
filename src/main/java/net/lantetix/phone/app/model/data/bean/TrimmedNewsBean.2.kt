package net.lantetix.phone.app.model.data.bean

/** 轉為 NewsItemBean */
internal fun TrimmedNewsBean.toNewsItem() = NewsItemBean(
    type,
    id,
    title,
    "",
    "",
    false,
    isAdult,
    0L,
    dmpLabel,
    reactionList,
    topCommentBean,
    0,
    0,
    audioMaleSource,
    audioFemaleSource,
    audioMaleSource2,
    audioFemaleSource2,
    audioAdSource,
    audioAdTitle
)
