package menu

/** The menu's drawer toggle (its `menuManager`) under the first commit's name in app.net.ActionConsumer kind 3. */
typealias MenuHolder = drawer.MenuDrawerToggle
