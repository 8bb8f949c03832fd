/*
 * Stores a java.net.HttpCookie with Java serialization by writing each cookie field by hand.
 * writeObject and readObject must keep the same field order and types. readObject builds a new
 * cookie into the transient clientCookie, and the cookie getter then moves it into storedCookie.
 */
package com.Raldetix.ITZ.core.utils

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.HttpCookie

class SerializableHttpCookie(cookie: HttpCookie?) : Serializable {

    private var storedCookie: HttpCookie? = cookie
    @Transient
    private var clientCookie: HttpCookie? = null

    val cookie: HttpCookie?
        get() {
            // A cookie restored by readObject replaces the stored one
            clientCookie?.let {
                storedCookie = it
            }
            return storedCookie
        }

    /**
     * A null cookie writes null objects and the defaults 0, false and 0 for the primitive fields.
     */
    private fun writeObject(out: ObjectOutputStream) {
        val cookie = storedCookie
        out.writeObject(cookie?.name)
        out.writeObject(cookie?.value)
        out.writeObject(cookie?.comment)
        out.writeObject(cookie?.commentURL)
        out.writeObject(cookie?.domain)
        out.writeLong(cookie?.maxAge ?: 0)
        out.writeObject(cookie?.path)
        out.writeObject(cookie?.portlist)
        out.writeBoolean(cookie?.secure ?: false)
        out.writeBoolean(cookie?.discard ?: false)
        out.writeInt(cookie?.version ?: 0)
    }

    private fun readObject(input: ObjectInputStream) {
        // Name and value use a hard cast, so the stream must hold non-null strings here; the later
        // text fields use as? and may come back null.
        val name = input.readObject() as String
        val value = input.readObject() as String
        clientCookie = HttpCookie(name, value)
        clientCookie?.comment = input.readObject() as? String
        clientCookie?.commentURL = input.readObject() as? String
        clientCookie?.domain = input.readObject() as? String
        clientCookie?.maxAge = input.readLong()
        clientCookie?.path = input.readObject() as? String
        clientCookie?.portlist = input.readObject() as? String
        clientCookie?.secure = input.readBoolean()
        clientCookie?.discard = input.readBoolean()
        clientCookie?.version = input.readInt()
    }
}
