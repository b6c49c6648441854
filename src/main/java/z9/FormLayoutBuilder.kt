package z9

/** The form builder under the name the submit and the check-box fields use. */
typealias FormLayoutBuilder = formbuilder.FormWidgetsBuilder
