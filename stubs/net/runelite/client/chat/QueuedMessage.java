// Stand-in for the game client (not the client): a chat line to show.
package net.runelite.client.chat;

import lombok.Builder;
import lombok.Value;
import net.runelite.api.ChatMessageType;

@Value
@Builder
public class QueuedMessage
{
	ChatMessageType type;
	String runeLiteFormattedMessage;
}
