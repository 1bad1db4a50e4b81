package values

/** The two forms of the add-account page: an account's sign-in details, or a piece of its data. */
enum class AccountPageType {
    AUTH,
    DATA
}
