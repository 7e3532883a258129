package optiontitle

/**
 * Written from its callers (the QR login's `LoginOptionsPresenter`, which builds one from an
 * option's title and hint, and `OptionTitleComponent`, which shows `title` and `footer`): the
 * texts of one login option's title row.
 */
data class OptionTitleAttributes(
    val title: String?,
    val footer: String?,
)
