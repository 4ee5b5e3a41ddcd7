/*
 * Contract for a diary component that reports its type, binds to a View and clears.
 */
package app.diary.components

import android.view.View
import com.zalnerix.common.entities.uimodel.diary.DiaryComponentEnum

interface DiaryComponentListener {

    fun getComponentType(): DiaryComponentEnum

    fun bindView(binderView: View)

    fun clear()
}
