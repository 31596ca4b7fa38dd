/*
 * Fluent holder of one ad event's type, source and place, printed by toString.
 */
package events

/**
 * The fields of one ad event.
 */
class EventParams {
    private var type = ""
    private var source = ""
    private var place = ""

    fun setType(type: String): EventParams {
        this.type = type
        return this
    }

    fun setSource(source: String): EventParams {
        this.source = source
        return this
    }

    fun setPlace(place: String): EventParams {
        this.place = place
        return this
    }

    /**
     * A field that was never set prints as empty.
     */
    override fun toString(): String = "type=$type, source=$source, place=$place"
}
