package D3

import androidx.recyclerview.widget.DiffUtil

/** AndroidX's list diff callback under the name the notifications adapter uses. */
typealias b_2<T> = DiffUtil.ItemCallback<T>
