/*
 * Saves up to four teleport points, Lobby1 to Lobby4, in lobby.yml and sends players to them by
 * command, with optional effects afterwards. onEnable loads lobby.yml, or creates it if missing,
 * and makes sure config.yml exists; that file holds the message texts and the effect switches.
 * onCommand checks the sender and picks a lobby key from the command name. It then calls
 * saveLocation, teleportLobby or removes the section, and saveLocation and teleportLobby share the
 * six-key layout under each lobby name. The in-memory lobby configuration is shared by every
 * method and is written to disk only by saveLobby.
 */
package me.solnorex.multilobby;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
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

public class MultiLobby extends JavaPlugin {
/**
 * In-memory copy of lobby.yml; each lobby is a section such as Lobby1 holding world, x, y, z, yaw
 * and pi values.
 */
FileConfiguration lobby;
File lfile;
/**
 * Prepended to command replies; teleport welcome messages use plain yellow without it.
 */
private String prefijo = ChatColor.BLACK+"["+ChatColor.WHITE+"MUltiLobby"+ChatColor.BLACK+"] "+ChatColor.AQUA;

	@Override
	public void onEnable(){
	
		lfile = new File(getDataFolder(), "lobby.yml");
		
	    this.lobby = new YamlConfiguration();
	    
	    // If lobby.yml is missing, saving the empty configuration creates the file. A load error
	    // disables the plug-in, so the empty configuration is never saved over the stored lobbies.
	    if (lfile.exists()) {
			
			try {
				lobby.load(lfile);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
				getServer().getPluginManager().disablePlugin(this);
			}
		} else {
			try {
				lobby.save(lfile);
			} catch (IOException e) {
			
				e.printStackTrace();
			}
		}
	    
	   
	    lobby.options().copyDefaults(true);
	    
		
		// getConfig loads config.yml with the defaults bundled in the plug-in, and saveConfig
		// writes the result, so the message keys and the Message, Sound, Particles and Firework
		// switches exist on disk.
		getConfig().options().copyDefaults(true);
		saveConfig();

	}
	/**
	 * Writes the whole in-memory lobby configuration to lobby.yml; an IOException is only printed,
	 * so memory and disk can differ until the next successful save.
	 */
	public void saveLobby(){
		
		try {
			lobby.save(lfile);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	 /**
	  * Overwrites any earlier values under key l with the player's current position and saves at
	  * once. Pitch is stored under "pi", which teleportLobby must read back. The reply text comes
	  * from config key "sw" plus the lobby name, for example swLobby3.
	  */
	 public void saveLocation(Player p,String l) {
	    	lobby.set(l +".world", p.getLocation().getWorld().getName());
	        lobby.set(l +".x", p.getLocation().getX());
	        lobby.set(l +".y", p.getLocation().getY());
	        lobby.set(l +".z", p.getLocation().getZ());
	        lobby.set(l +".yaw", p.getLocation().getYaw());
	        lobby.set(l +".pi",p.getLocation().getPitch());
	        saveLobby();
	    	String m=getConfig().getString("sw"+l);
	    	p.sendMessage(prefijo+m);
	    }
	 /**
	  * Callers check first that the section for l exists. Yaw and pitch were stored as floats but
	  * are read with getDouble and cast back to float.
	  */
	 public void teleportLobby(final Player p,String l) {
		 // Reads the keys written by saveLocation under the lobby key, for example Lobby2.world and
		 // Lobby2.x.
		 World w = getServer().getWorld(lobby.getString(l +".world"));
	    	double x = lobby.getDouble(l +".x");
	        double y = lobby.getDouble(l +".y");
	        double z = lobby.getDouble(l +".z");
	        float yaw = (float) lobby.getDouble(l +".yaw");
	        float pitch = (float) lobby.getDouble(l +".pi");
	        p.teleport(new Location(w,x, y, z, yaw, pitch));
	        if(getConfig().getBoolean("Message")==true){
	        	// The text key is "wm" plus the lobby name, for example wmLobby1.
	        	String m=getConfig().getString("wm"+l);
	        	p.sendMessage(ChatColor.YELLOW+m);
	        }
	        if(getConfig().getBoolean("Sound")==true){
	            // Volume 2 and pitch 2.
	            p.playSound(p.getLocation(), Sound.CAT_MEOW, 2, 2);
	        }
	        // Plays the two effects three times: right away, then after 10 and 15 server ticks.
	        // Each delayed run reads the player's location again, so the effects follow a player
	        // who moves. p is final so the anonymous Runnables can capture it.
	        if(getConfig().getBoolean("Particles")==true){
	        	p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);
		    	p.playEffect(p.getLocation(), Effect.HEART, 1);
		    	getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					public void run() {
						p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);
				    	p.playEffect(p.getLocation(), Effect.HEART, 1);
					}
				}, 10L);
		    	getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					public void run() {
						p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);
				    	p.playEffect(p.getLocation(), Effect.HEART, 1);
					}
				}, 15L);
		    	
	        }
	        // Spawns three fireworks after 10, 20 and 30 ticks; at 20 ticks per second that is
	        // 0.5, 1 and 1.5 seconds after the teleport. Each is spawned at the player's position
	        // at that moment, with power 1.
	        if(getConfig().getBoolean("Firework")==true){
			    	
	        	getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					public void run() {
						
				    	
				        Firework f = p.getWorld().spawn(p.getLocation(), Firework.class);
				        FireworkMeta fm = f.getFireworkMeta();

				        // Green star with blue fade for the first burst; the later ones are a red
				        // ball fading to lime and a yellow star fading to blue.
				        fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(
				                    FireworkEffect.Type.STAR).withColor(Color.GREEN).withFade(Color.BLUE).build());

				        fm.setPower(1);
				        f.setFireworkMeta(fm);

				        
					}
				}, 10L);
	        	
	        	getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					public void run() {
						 Firework f = p.getWorld().spawn(p.getLocation(), Firework.class);
					     FireworkMeta fm = f.getFireworkMeta();
					     fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(
					             FireworkEffect.Type.BALL).withColor(Color.RED).withFade(Color.LIME).build());
					     fm.setPower(1);
					     f.setFireworkMeta(fm);
						
					}
				}, 20L);
	        	
	        	getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					public void run() {
						
						 Firework f = p.getWorld().spawn(p.getLocation(), Firework.class);
					        FireworkMeta fm = f.getFireworkMeta();

					        fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(
					                    FireworkEffect.Type.STAR).withColor(Color.YELLOW).withFade(Color.BLUE).build());

					        fm.setPower(1);
					        f.setFireworkMeta(fm);

						
					}
				}, 30L);
	        	
		    }

	 }
	 /**
	  * Handles the four commands Lobby and Lobby2 to Lobby4, which share the same branch layout
	  * under their own lobby key. It returns true for every handled case, including denied or
	  * missing-lobby replies, and false only when the command name matches none of the four.
	  */
	 public boolean onCommand(final CommandSender sender, Command cmd, String CommandLabel, String[] args){
			// Non-player senders are turned away before the cast below.
			if (!(sender instanceof Player)) {
				sender.sendMessage(prefijo+"No disponible en la consola");
				return true;
			}
			Player p = (Player)sender;
			if (cmd.getName().equalsIgnoreCase("Lobby")) {
				if (args.length == 0) {
					// A null section means setSpawn was never run for this lobby, or the lobby was
					// removed.
					if(lobby.getConfigurationSection("Lobby1")==null){
						String m=getConfig().getString("noLobby");
						p.sendMessage(prefijo+m);
						
						return true;
					}else{
						
						teleportLobby(p,"Lobby1");

						return true;
					}
				} else if (args[0].equalsIgnoreCase("setSpawn")) {
					if(p.hasPermission("lobby.Admin")){
						saveLocation(p,"Lobby1");
						return true;
					}else{
						String m=getConfig().getString("noPermission");
						p.sendMessage(prefijo+m);
						return true;
					}
					}else if (args[0].equalsIgnoreCase("remove")) {
						if(p.hasPermission("lobby.Admin")){
						    // Setting the key to null deletes the whole section, so later
						    // getConfigurationSection checks return null until setSpawn is used
						    // again.
						    lobby.set("Lobby1", null);
						    p.sendMessage(prefijo+"Lobby remove");
							saveLobby();
							return true;
						}else{
							String m=getConfig().getString("noPermission");
							p.sendMessage(prefijo+m);
							return true;
						}
						}else {
							if(lobby.getConfigurationSection("Lobby1")==null){
								String m=getConfig().getString("noLobby");
								p.sendMessage(prefijo+m);
								
				    	return true;
					}else{
						
						teleportLobby(p,"Lobby1");

				    	return true;
					}
					
				}

			}else if(cmd.getName().equalsIgnoreCase("Lobby2")){
				if (args.length == 0) {
					if(lobby.getConfigurationSection("Lobby2")==null){
						String m=getConfig().getString("noLobby");
						p.sendMessage(prefijo+m);
						
						return true;
					}else{
						
						teleportLobby(p,"Lobby2");

						return true;
					}
				} else if (args[0].equalsIgnoreCase("setSpawn")) {
					if(p.hasPermission("lobby.Admin")){
						saveLocation(p,"Lobby2");
						return true;
					}else{
						String m=getConfig().getString("noPermission");
						p.sendMessage(prefijo+m);
						return true;
					}
					}else if (args[0].equalsIgnoreCase("remove")) {
						if(p.hasPermission("lobby.Admin")){
						    lobby.set("Lobby2", null);
						    p.sendMessage(prefijo+"Lobby remove");
							saveLobby();
							return true;
						}else{
							String m=getConfig().getString("noPermission");
							p.sendMessage(prefijo+m);
							return true;
						}
						}else {
							if(lobby.getConfigurationSection("Lobby2")==null){
								String m=getConfig().getString("noLobby");
								p.sendMessage(prefijo+m);
								
				    	return true;
					}else{
						
						teleportLobby(p,"Lobby2");

				    	return true;
					}
					
				}
				
			}else if(cmd.getName().equalsIgnoreCase("Lobby3")){
				if (args.length == 0) {
					if(lobby.getConfigurationSection("Lobby3")==null){
						String m=getConfig().getString("noLobby");
						p.sendMessage(prefijo+m);
						
						return true;
					}else{
						
						teleportLobby(p,"Lobby3");

						return true;
					}
				} else if (args[0].equalsIgnoreCase("setSpawn")) {
					if(p.hasPermission("lobby.Admin")){
						saveLocation(p,"Lobby3");
						return true;
					}else{
						String m=getConfig().getString("noPermission");
						p.sendMessage(prefijo+m);
						return true;
					}
					}else if (args[0].equalsIgnoreCase("remove")) {
						if(p.hasPermission("lobby.Admin")){
						    lobby.set("Lobby3", null);
						    p.sendMessage(prefijo+"Lobby remove");
							saveLobby();
							return true;
						}else{
							String m=getConfig().getString("noPermission");
							p.sendMessage(prefijo+m);
							return true;
						}
						}else {
							if(lobby.getConfigurationSection("Lobby3")==null){
								String m=getConfig().getString("noLobby");
								p.sendMessage(prefijo+m);
								
				    	return true;
					}else{
						
						teleportLobby(p,"Lobby3");

				    	return true;
					}
					
				}
				
			}else if(cmd.getName().equalsIgnoreCase("Lobby4")){
				if (args.length == 0) {
					if(lobby.getConfigurationSection("Lobby4")==null){
						String m=getConfig().getString("noLobby");
						p.sendMessage(prefijo+m);
						
						return true;
					}else{
						
						teleportLobby(p,"Lobby4");

						return true;
					}
				} else if (args[0].equalsIgnoreCase("setSpawn")) {
					if(p.hasPermission("lobby.Admin")){
						saveLocation(p,"Lobby4");
						return true;
					}else{
						String m=getConfig().getString("noPermission");
						p.sendMessage(prefijo+m);
						return true;
					}
					}else if (args[0].equalsIgnoreCase("remove")) {
						if(p.hasPermission("lobby.Admin")){
						    lobby.set("Lobby4", null);
						    p.sendMessage(prefijo+"Lobby remove");
							saveLobby();
							return true;
						}else{
							String m=getConfig().getString("noPermission");
							p.sendMessage(prefijo+m);
							return true;
						}
						}else {
							if(lobby.getConfigurationSection("Lobby4")==null){
								String m=getConfig().getString("noLobby");
								p.sendMessage(prefijo+m);
								
				    	return true;
					}else{
						
						teleportLobby(p,"Lobby4");

				    	return true;
					}
					
				}
				
			}
	        

		// Reached only for a command name not handled above.
		return false;

	}
}
