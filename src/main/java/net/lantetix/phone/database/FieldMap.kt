/*
 * A String-to-String HashMap whose initial capacity is chosen by the caller; it adds nothing else.
 */
package net.lantetix.phone.database

class FieldMap(capacity: Int) : HashMap<String, String>(capacity)
