package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameState;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
		name = "Teleporting to barrows",
		priority = 100
)
public class TeleportBarrowsTask extends Task
{
	private static final String OBJECT_NAME = decryptDes("TvDxp/E+CLHYABYDa5s4sA==", "aeUdp");
	private static final String REQUIRED_ACTION = decryptBlowfish("31+kcwd0XbU=", "dORrk");
	private static final String OBJECT_ACTION = decryptBlowfish("RDX8mmYIO1A=", "YovDQ");

	private final SquireBarrows barrows;

	@Inject
	public TeleportBarrowsTask(SquireBarrows barrows)
	{
		this.barrows = barrows;
	}

	@Override
	public boolean run()
	{
		if (notSame(Game.getState(), GameState.LOGGED_IN))
		{
			return false;
		}

		if (barrows.isPaused())
		{
			return false;
		}

		if (!Movement.isRunEnabled() && isGreater(Movement.getRunEnergy(), 20))
		{
			Movement.toggleRun();
		}

		if (barrows.isInBarrowsRegion() | barrows.isInBarrowsMapRegion())
		{
			return false;
		}

		TileObject tileObject = TileObjects.getNearest(OBJECT_NAME);

		if (isNull(tileObject) || !tileObject.hasAction(REQUIRED_ACTION))
		{
			return walkToPoint();
		}

		if (Players.getLocal().isMoving())
		{
			return false;
		}

		tileObject.interact(OBJECT_ACTION);
		return true;
	}

	private boolean walkToPoint()
	{
		WorldPoint startPoint = new WorldPoint(3563, 3313, 0);

		if (!Movement.shouldWalk())
		{
			return true;
		}

		Movement.walkTo(startPoint);
		return true;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	private static boolean isGreater(int a, int b)
	{
		return a > b;
	}

	private static boolean notSame(Object a, Object b)
	{
		return a != b;
	}

	private static String decryptDes(String encrypted, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish(String encrypted, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
