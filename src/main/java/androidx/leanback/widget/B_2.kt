package androidx.leanback.widget

// The project's obfuscated names of the content page's rows (PlayerPresenterSelector keys them by exact class):
// B_2 the slide rows, g0_2 the custom-tag and category rows.
typealias B_2 = ListRow
typealias g0_2 = SingleListRow
