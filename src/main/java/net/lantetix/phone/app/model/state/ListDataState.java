/*
 * Three list states, where NotSet stands apart from both Empty and NonEmpty.
 */
package net.lantetix.phone.app.model.state;

public enum ListDataState {
    NotSet,
    Empty,
    NonEmpty
}
