/*
 * Declares an empty interface whose companion object is itself an instance of it.
 */
package app.recycler

interface Defaults {

    companion object : Defaults
}
