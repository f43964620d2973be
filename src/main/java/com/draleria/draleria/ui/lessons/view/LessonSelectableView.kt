/*
 * A fixed set of enum constants naming selectable elements of the lesson screen.
 */
package com.draleria.draleria.ui.lessons.view

enum class LessonSelectableView {
    Videos,
    Document,
    Pdfs,
    ClosePdf,
    List,
    Back,
    Play,
    SeekBar,
    FullScreen,
    Premium,
}
