package app.bootstrap

import app.bootstrap.core.support.helper.common.DeskFragment

/**
 * The style list of a placed widget: DeskFragment under the name its picker uses.
 */
class SelectWidgetThemeListFragment : DeskFragment()
