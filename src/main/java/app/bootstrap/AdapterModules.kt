/*
 * Interface whose default methods each wrap the given adapter in a newly created module object, so
 * every implementer inherits all three factories and each call builds a separate module.
 */
package app.bootstrap

import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterModules {
    fun draggable(baseQuickAdapter: BaseQuickAdapter<*, *>): DraggableModule {
        return DraggableModule(baseQuickAdapter)
    }

    fun loadMore(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreModule {
        return LoadMoreModule(baseQuickAdapter)
    }

    fun animation(baseQuickAdapter: BaseQuickAdapter<*, *>): AnimationModule {
        return AnimationModule(baseQuickAdapter)
    }
}
