package online.prisatia.app

// Content type for list items: always none.
object NoContentType : (Any?) -> Void? {
    /**
     * Every item gets null, so all items report the same type.
     */
    override fun invoke(item: Any?): Void? = null
}
