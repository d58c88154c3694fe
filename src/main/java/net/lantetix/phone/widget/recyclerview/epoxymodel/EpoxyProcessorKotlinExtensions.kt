/*
 * Gives each model type a ModelCollector extension so callers configure a model inside a lambda
 * with receiver instead of building and adding it by hand. Each function creates the model, passes
 * its constructor dependency straight through (a lifecycle coroutine scope, an image loader, or
 * none), runs the initializer on it through apply, and then adds the result. Since the functions
 * are inline, the initializer lambda is inlined at the call site.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import androidx.lifecycle.LifecycleCoroutineScope
import com.airbnb.epoxy.ModelCollector
import net.lantetix.phone.module.imageloader.EtImageLoader

/**
 * Extension functions to make it easier to accept models as a lambda with receiver
 *
 * This generates extensions for every generated model in the module where this extension is included
 */

inline fun ModelCollector.comment(
  lifecycleCoroutineScope: LifecycleCoroutineScope,
  modelInitializer: CommentModelBuilder.() -> Unit
) {
  // add runs only after apply finishes, so the collector receives the model with every attribute
  // the initializer set.
  add(
      CommentModel_(lifecycleCoroutineScope).apply {

        // The receiver is the model itself, seen through its builder interface, so the lambda can
        // use only the builder's setters.
        modelInitializer()
      }
  )
}

inline fun ModelCollector.commentReplyCount(
  lifecycleCoroutineScope: LifecycleCoroutineScope,
  modelInitializer: CommentReplyCountModelBuilder.() -> Unit
) {
  add(
      CommentReplyCountModel_(lifecycleCoroutineScope).apply {

        modelInitializer()
      }
  )
}

/**
 * No constructor dependency is needed here, so the function takes only the initializer.
 */
inline fun ModelCollector.commentSectionHeader(modelInitializer: CommentSectionHeaderModelBuilder.() -> Unit) {
  add(
      CommentSectionHeaderModel_().apply {

        modelInitializer()
      }
  )
}

/**
 * The image loader goes to the model's constructor, and FlowBarItemModel uses it to load the image
 * in bind and clear it in unbind.
 */
inline fun ModelCollector.flowBarItem(
  imageLoader: EtImageLoader,
  modelInitializer: FlowBarItemModelBuilder.() -> Unit
) {
  add(
      FlowBarItemModel_(imageLoader).apply {

        modelInitializer()
      }
  )
}

inline fun ModelCollector.moodItem(
  imageLoader: EtImageLoader,
  modelInitializer: MoodItemModelBuilder.() -> Unit
) {
  add(
      MoodItemModel_(imageLoader).apply {

        modelInitializer()
      }
  )
}

inline fun ModelCollector.programListItem(
  imageLoader: EtImageLoader,
  modelInitializer: ProgramListItemModelBuilder.() -> Unit
) {
  add(
      ProgramListItemModel_(imageLoader).apply {

        modelInitializer()
      }
  )
}

inline fun ModelCollector.programOptionItem(modelInitializer: ProgramOptionItemModelBuilder.() -> Unit) {
  add(
      ProgramOptionItemModel_().apply {

        modelInitializer()
      }
  )
}

inline fun ModelCollector.textItem(modelInitializer: TextItemModelBuilder.() -> Unit) {
  add(
      TextItemModel_().apply {

        modelInitializer()
      }
  )
}
