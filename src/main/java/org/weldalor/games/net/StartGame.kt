/*
 * Network message, serialized under the tag "start", carrying a table configuration.
 */
package org.weldalor.games.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.engine.TableConfig

@Serializable
@SerialName("start")
data class StartGame(val config: TableConfig) : NetMessage
