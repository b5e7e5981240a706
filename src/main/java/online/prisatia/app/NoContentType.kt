package online.prisatia.app

// Content type for list items: always none.
object NoContentType : (Any?) -> Nothing? {
    /**
     * Every item gets null, so all items report the same type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
