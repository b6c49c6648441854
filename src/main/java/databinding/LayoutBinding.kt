package databinding

/** The report screen's binding, under the name its flag collector uses. */
typealias LayoutBinding = app.databinding.FragmentReportMessageBinding
