// Stand-in for the game client (not the client): prints each queued chat line.
package net.runelite.client.chat;

import javax.inject.Singleton;
import stub.Scene;

@Singleton
public class ChatMessageManager
{
	public void queue(QueuedMessage message)
	{
		// The message is acted on at once, where RuneLite queues it for a later tick.
		Scene.act("chat " + message.getType(), message.getRuneLiteFormattedMessage());
	}
}
