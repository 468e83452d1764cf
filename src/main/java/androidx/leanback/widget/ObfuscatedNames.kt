package androidx.leanback.widget

// The project's obfuscated names of leanback row types used as they are. PlayerPresenterSelector keys the content
// page's rows by exact class: B_2 the slide rows, g0_2 the custom-tag and category rows.
typealias B_2 = ListRow
typealias g0_2 = SingleListRow
