/*
 * Stores up to four spawn points in lobby.yml and teleports players to them through the Lobby,
 * Lobby2, Lobby3 and Lobby4 commands. onEnable loads or creates the file, and the other methods
 * depend on the fields it sets. onCommand either saves the player's position with saveLocation or
 * sends the player back with teleportLobby. Each spawn point is keyed by a section name such as
 * "Lobby2". Message texts and the Message, Sound and Firework switches come from config.yml.
 */
package me.solnorex.multilobby;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MultiLobby extends JavaPlugin{

	/**
	 * Set in onEnable and read by every other method, so commands work only after onEnable has
	 * run.
	 */
	FileConfiguration lobby;
	File lfile;
	/**
	 * Added to the front of command replies; the welcome message in teleportLobby uses plain
	 * yellow instead.
	 */
	private String prefijo = ChatColor.BLACK + "[" + ChatColor.WHITE + "MUltiLobby" + ChatColor.BLACK + "] " + ChatColor.AQUA;  
	
	@Override
	public void onEnable() {
		lfile = new File(this.getDataFolder(),"lobby.yml");
		lobby = new YamlConfiguration();
		if (lfile.exists()) {
			try {
				lobby.load(lfile);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
				getServer().getPluginManager().disablePlugin(this);
			}
		}else{
			// Saving the empty configuration creates lobby.yml on first start. A save error is only
			// printed; a load error above disables the plug-in, so lobby.yml is never saved over.
			try {
				lobby.save(lfile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// copyDefaults on config.yml followed by saveConfig writes the default values bundled with
		// the plug-in into the config.yml on disk, so the message keys exist for editing.
		lobby.options().copyDefaults(true);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	/**
	 * Writes the whole in-memory lobby configuration to lobby.yml. A failure is only printed, so
	 * the memory and the file can then differ until the next successful save.
	 */
	public void saveLobby() {
		  try {
				lobby.save(lfile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	/**
	 * The dotted keys build a nested section. For l = "Lobby2" it writes Lobby2.world, Lobby2.x,
	 * Lobby2.y, Lobby2.z, Lobby2.yaw and Lobby2.pi, and onCommand later finds that section with
	 * getConfigurationSection.
	 */
	public void saveLocation(Player p,String l) {
		lobby.set(l+".world",p.getLocation().getWorld().getName());
		lobby.set(l+".x",p.getLocation().getX());
		lobby.set(l+".y",p.getLocation().getY());
		lobby.set(l+".z",p.getLocation().getZ());
		lobby.set(l+".yaw",p.getLocation().getYaw());
		lobby.set(l+".pi",p.getLocation().getPitch());
		saveLobby();
		// The confirmation text is looked up as "sw" plus the section name, for example
		// "swLobby2".
		String m = this.getConfig().getString("sw"+l);
		p.sendMessage(prefijo+m);
	}
	public void teleportLobby(final Player p,String l) {
		// Reads back the six keys written by saveLocation. The world is found by its saved name.
		World w = getServer().getWorld(lobby.getString(l+".world"));
		double x = lobby.getDouble(l+".x");
		double y = lobby.getDouble(l+".y");
		double z = lobby.getDouble(l+".z");
		// Yaw and pitch are read as doubles and narrowed back to float for the Location.
		float yaw = (float) lobby.getDouble(l+".yaw");
		float pitch = (float) lobby.getDouble(l+".pi");
		p.teleport(new Location(w,x,y,z,yaw,pitch));
		if(this.getConfig().getBoolean("Message") == true) {
			// The welcome text key is "wm" plus the section name, for example "wmLobby1".
			String m = this.getConfig().getString("wm"+l);
			p.sendMessage(ChatColor.YELLOW + m);
		}
		if(this.getConfig().getBoolean("Sound") == true) {
			// Volume 2 and pitch 2 are passed, played at the player's new position.
			p.playSound(p.getLocation(), Sound.CAT_MEOW, 2, 2);
		}
		if(this.getConfig().getBoolean("Firework") == true) {
		
			// Three fireworks are scheduled at 10, 20 and 30 ticks, which is 0.5, 1 and 1.5
			// seconds at 20 ticks per second. Each one spawns wherever the player stands when its
			// task runs. The player is final so the anonymous tasks can capture it.
			getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					Firework f = p.getWorld().spawn(p.getLocation(), Firework.class);
					FireworkMeta fm = f.getFireworkMeta();
					fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.STAR).withColor(Color.GREEN).withFade(Color.BLUE).build());
					fm.setPower(1);
					f.setFireworkMeta(fm);	
				}
			},10L);
			getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					Firework f = p.getWorld().spawn(p.getLocation(), Firework.class);
					FireworkMeta fm = f.getFireworkMeta();
					fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.BALL).withColor(Color.RED).withFade(Color.LIME).build());
					fm.setPower(1);
					f.setFireworkMeta(fm);
				}
			},20L);
			getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					Firework f = p.getWorld().spawn(p.getLocation(), Firework.class);
					FireworkMeta fm = f.getFireworkMeta();
					fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.STAR).withColor(Color.YELLOW).withFade(Color.BLUE).build());
					fm.setPower(1);
					f.setFireworkMeta(fm);
				}
			}, 30L);
		}
	}
	@Override
	public boolean onCommand(CommandSender sender,Command cmd, String CommandLabel, String[] args) {
		// Only players have a location to save or teleport, so any other sender gets this reply.
		if (!(sender instanceof Player)) {
		sender.sendMessage(this.prefijo + "No disponible en la consola");
		return true;
		} 
		Player p = (Player)sender;
		// The four command branches share one layout and differ only in the section key. No
		// arguments teleports, "setSpawn" saves with the lobby.Admin permission, and any other
		// argument also teleports.
		if(cmd.getName().equalsIgnoreCase("Lobby")) {
			if(args.length == 0) {
				if (lobby.getConfigurationSection("Lobby1") == null) {
					String m = this.getConfig().getString("noLobby");
					p.sendMessage(prefijo+m); 
					return true;
					
				}else {
					teleportLobby(p,"Lobby1");
					return true;
				}
				
			}else if (args[0].equalsIgnoreCase("setSpawn")) {
				if (!p.hasPermission("lobby.Admin")){
					String m = this.getConfig().getString("noPermission");
					p.sendMessage(prefijo+m); 
					return true;
					
				} 
				// Overwrites any spawn already saved under Lobby1.
				saveLocation(p,"Lobby1");
				return true;
			}else if (lobby.getConfigurationSection("Lobby1") == null) {
					String m = this.getConfig().getString("noLobby");
					p.sendMessage(prefijo+m); 
					return true;
				}else {
					teleportLobby(p,"Lobby1");
					return true;
					
				}
				
		}else if(cmd.getName().equalsIgnoreCase("Lobby2")) {
			if(args.length == 0) {
				if (lobby.getConfigurationSection("Lobby2") == null) {
					String m = this.getConfig().getString("noLobby");
					p.sendMessage(prefijo+m); 
					return true;
				}else {
					teleportLobby(p,"Lobby2");
					return true;
				}	
			}else if (args[0].equalsIgnoreCase("setSpawn")) {	
				if (!p.hasPermission("lobby.Admin")){
					String m = this.getConfig().getString("noPermission");
					p.sendMessage(prefijo+m); 
					return true;
					
				}
				saveLocation(p,"Lobby2");
				return true;	
			}else if (lobby.getConfigurationSection("Lobby2") == null) {
				String m = this.getConfig().getString("noLobby");
				p.sendMessage(prefijo+m); 
				return true;
			}else {
				teleportLobby(p,"Lobby2");
				return true;	
			}
				
		}else if(cmd.getName().equalsIgnoreCase("Lobby3")){
			if(args.length == 0) {
				if (lobby.getConfigurationSection("Lobby3") == null) {
					String m = this.getConfig().getString("noLobby");
					p.sendMessage(prefijo+m); 
					return true;
				}else {
					teleportLobby(p,"Lobby3");
					return true;
				}
			}else if (args[0].equalsIgnoreCase("setSpawn")) {
				if (!p.hasPermission("lobby.Admin")){
					String m = this.getConfig().getString("noPermission");
					p.sendMessage(prefijo+m); 
					return true;
				} 
				saveLocation(p,"Lobby3");
				return true;
			}else if (lobby.getConfigurationSection("Lobby3") == null) {
				String m = this.getConfig().getString("noLobby");
				p.sendMessage(prefijo+m); 
				return true;
			}else {
				teleportLobby(p,"Lobby3");
				return true;
			}	
		}else if(cmd.getName().equalsIgnoreCase("Lobby4")){
			if(args.length == 0) {
				if (lobby.getConfigurationSection("Lobby4") == null) {
					String m = this.getConfig().getString("noLobby");
					p.sendMessage(prefijo+m); 
					return true;
				}else {
					teleportLobby(p,"Lobby4");
					return true;
				}	
			}else if (args[0].equalsIgnoreCase("setSpawn")) {
				if (!p.hasPermission("lobby.Admin")){
					String m = this.getConfig().getString("noPermission");
					p.sendMessage(prefijo+m); 
					return true;
				} 
				saveLocation(p,"Lobby4");
				return true;
			}else if (lobby.getConfigurationSection("Lobby4") == null) {
				String m = this.getConfig().getString("noLobby");
				p.sendMessage(prefijo+m); 
				return true;
			}else {
				teleportLobby(p,"Lobby4");
				return true;
			}
				
		}
		// Returning false for an unmatched command name makes Bukkit send the command's usage
		// text.
		return false;
		
	}
	
}
