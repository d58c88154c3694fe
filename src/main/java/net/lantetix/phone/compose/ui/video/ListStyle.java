package net.lantetix.phone.compose.ui.video;

/**
 * Only these two styles exist; switches over ListStyle must cover both.
 */
public enum ListStyle {
    Normal,
    Paging;

    private ListStyle() {
    }
}
