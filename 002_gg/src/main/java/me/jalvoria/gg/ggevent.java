/*
 * Watches chat for messages that exactly match one of the configured words. For players holding
 * gg.golden, it recolours such a message and, one tick later, sends a reward message and, when
 * economy.enabled is set, grants PointsAPI points; both amounts come from the highest
 * gg.amountrankN permission the player holds. onEnable moves an outdated config.yml aside,
 * connects MySQL when enabled, builds the shared PlayerData store and checks for updates; the
 * join, chat and inventory handlers and onCommand then read that same plugin config and
 * playerData. A list of player names, filled by the chat handler and emptied by scheduled tasks,
 * enforces a cooldown between counted words. /gg color opens a chest titled GG Color, and
 * onInventoryClick matches its item names to store each player's colour in playerData, which the
 * chat handler reads back as a colour-code prefix.
 */
package me.jalvoria.gg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.BukkitPVP.PointsAPI.PointsAPI;
import me.jalvoria.gg.files.PlayerData;
import me.narpzy.gg.updater.SpigotUpdater;
import me.narpzy.mysql.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin class and the event listener: onEnable registers this same object, so
 * the chat, join and inventory handlers below share its fields and config.
 */
public class ggevent extends JavaPlugin implements Listener {
	
	/**
	 * Created in onEnable; onPlayerChat reads its GGtoggled field only when api.enabled is true,
	 * to decide whether the second copy of the chat logic runs.
	 */
	public GGAPI ggAPI;
	
	//config
	protected FileConfiguration config;
	/**
	 * file and config are assigned only when the config-version check in onEnable or in the reload
	 * command finds an outdated config, just before that file is renamed.
	 */
	private File file;
	
	//gui config
	private PlayerData playerData;
	 
	/**
	 * Names of players on chat cooldown. It is a synchronized list because names are added in the
	 * chat handler, which may run off the main thread, while scheduled main-thread tasks remove
	 * them. Entries are names, not UUIDs, and the same name can appear more than once for players
	 * who bypass the cooldown.
	 */
	List<String> playerDelay = Collections.synchronizedList(new ArrayList<String>());
	
	/**
	 * Startup order: migrate an outdated config, create the API object, register listeners,
	 * connect MySQL if enabled, prepare the data folder and PlayerData, check for updates, then
	 * make sure a config.yml exists on disk.
	 */
	@Override
	public void onEnable(){
		
		// When the loaded config-version is anything other than 2.6, the current config.yml is
		// read into config and renamed to config_old.yml. saveDefaultConfig further down then
		// finds no config.yml and writes the bundled one, while getConfig() keeps the values it
		// loaded before the rename until the next reload.
		if (getConfig().getDouble("config-version") != 2.6) {
	    	file = new File(getDataFolder(),"config.yml");
	    	config = YamlConfiguration.loadConfiguration(file);
	    	File config_old = new File(getDataFolder(),"config_old.yml");
	    	file.renameTo(config_old);
	    }
		ggAPI = new GGAPI();
		// Registers this object as listener for its own @EventHandler methods, which is what
		// connects onPlayerJoin, onPlayerChat and onInventoryClick to the server.
		Bukkit.getPluginManager().registerEvents(this, this);
		// MySQL is configured and connected only when mysql.enabled is true; otherwise neither
		// call is made.
		if (getConfig().getBoolean("mysql.enabled")) {
			MySQL.setStandardMySQL();
			MySQL.connect();
		}
		// In GUI mode the data folder is created first if it does not exist, ahead of constructing
		// PlayerData.
		if (getConfig().getBoolean("goldengg.use-gui")) {
			if (!getDataFolder().exists()) {
				getDataFolder().mkdirs();
			}
		}
		// playerData is built in every mode, not only with use-gui, so the chat handler can read
		// players.<uuid>.color from it even when the GUI is off.
		playerData = new PlayerData(this);
		
		// Startup update check. Any exception is caught and logged with its stack trace, so a
		// failed check does not stop the plugin from enabling.
		SpigotUpdater updater = new SpigotUpdater(this, 54011);
		 try {
			 if(updater.checkForUpdates()) {
				 getLogger().info("An update was found! New version: " + updater.getLatestVersion() + " download: " + updater.getResourceURL());
			 }
		 } catch (Exception e) {
			 getLogger().warning("Could not check for updates! Stacktrace:");
			 e.printStackTrace();
		 }
		
		// copyDefaults(true) lets the bundled defaults be copied into this config when it is
		// saved. saveDefaultConfig writes the bundled config.yml only when none exists in the data
		// folder, which after the migration above is the case.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		
		//Add default words
		if (!getConfig().contains("words")) {
			// Puts gg and good game into the in-memory words list when no words entry is found.
			// saveDefaultConfig only copies the bundled file, so this list is not written by it.
			List<String> words = new ArrayList<String>();
			words.add("gg");
			words.add("good game");
			getConfig().set("words", words);
		}
		saveDefaultConfig();
	}
	
	/**
	 * Saves playerData on shutdown only when goldengg.use-gui is set; in that mode playerData is
	 * also saved after each join and after each colour picked in the menu.
	 */
	@Override
	public void onDisable(){
		if (getConfig().getBoolean("goldengg.use-gui")) {
			playerData.save();
		}
	}
	 
	
	
	/**
	 * Joins touch two independent things: GUI-mode player data, and an update notice for players
	 * holding gg.updatecheck.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		final Player p = event.getPlayer();
		// In GUI mode each join runs newPlayer, then configSetGold, then save, so the file is
		// written right away instead of only in onDisable.
		if (getConfig().getBoolean("goldengg.use-gui")) {
			playerData.newPlayer(event.getPlayer()); 			//set default config
			playerData.configSetGold(event.getPlayer());		//or gold on start
			playerData.save();									//save config
		}
		// A new updater is built for each join and declared final so the anonymous Runnable can
		// capture it. Exceptions from the check are logged inside run rather than escaping into
		// the scheduler.
		final SpigotUpdater updater = new SpigotUpdater(this, 54011);
		if (p.hasPermission("gg.updatecheck")) {
			//run update check 2 ticks after join
			Bukkit.getScheduler().runTaskLater(this, new Runnable() {	
				public void run() {
					try {
						if(updater.checkForUpdates()) {
							p.sendMessage(ChatColor.AQUA + "An update for " + ChatColor.WHITE + "GG" + ChatColor.AQUA + " was found! Version " + ChatColor.GOLD + updater.getLatestVersion() + ChatColor.AQUA + " download link: " + ChatColor.GOLD + updater.getResourceURL() + ChatColor.AQUA + ".");
						}
					} catch (Exception e) {
						getLogger().warning("Could not check for updates! Stacktrace:");
						e.printStackTrace();
					}
				}
			}, 2L);
		}
	}
	
	
	
	
	
	/**
	 * Handles a chat message in two near-identical copies: the first when api.enabled is false,
	 * the second when it is true and ggAPI.GGtoggled is set. With api.enabled true and GGtoggled
	 * false, the message passes untouched. Each copy filters by world, compares the whole message
	 * with words, applies the cooldown when delay.enabled is set, and for gg.golden holders adds
	 * colour codes and schedules the reward.
	 */
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
			
		if (getConfig().getBoolean("api.enabled") == false) {
			// Only chat in a world listed under worlds is considered. A missing or empty list
			// makes every message return here unchanged.
			List<String> worlds = getConfig().getStringList("worlds");			
			Player p = e.getPlayer();
			if (!worlds.contains(p.getWorld().getName())) {
				return;
			}
			// The cooldown is counted in seconds: the removal task below waits delay * 20 ticks,
			// so messagedelay 3 keeps the name listed for 60 ticks.
			int delay = getConfig().getInt("delay.messagedelay");
			
	        String msg = e.getMessage();
	        List<String> words = getConfig().getStringList("words");
	        
	        // The loop does not stop at a match. A word listed twice, even in different case,
	        // handles the same message twice; with the cooldown on and no bypass, the second pass
	        // finds the name just added and cancels the message after the reward was already
	        // scheduled.
	        for (int i = 0; i < words.size(); i++) {
	        	// The whole message must equal an entry, ignoring case: "GG" and "Good Game"
	        	// count, but "gg wp" does not.
	        	if (msg.toLowerCase().equalsIgnoreCase(words.get(i).toLowerCase())) {
	        		
	        		// With delay.enabled, a matching word is either blocked by the cooldown or
	        		// counted and starts a new cooldown. With it off, the else branch further down
	        		// counts every match and lists no one.
	        		if (getConfig().getBoolean("delay.enabled") == true) {
	        			// A player still on cooldown without "gg.delay.bypass" has the message
	        			// cancelled and gets "delay.messagedelaymessage" instead, with no reward.
	        			if (playerDelay.contains(p.getName()) && !p.hasPermission("gg.delay.bypass")) {
	        				e.setCancelled(true);
	        				p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("delay.messagedelaymessage")));
	        			} else {
	        									
	    		        	if (playerDelay.contains(p.getName()) && !p.hasPermission("gg.delay.bypass")) {
	    		        		
		    		        } else {
		    		        	// Clears a cancellation that an earlier listener may have set, so
		    		        	// a counted word goes through unless a later listener cancels it.
		    		        	e.setCancelled(false);
		    		        	// gg.golden gates both the colour prefix and the scheduled reward.
		    		        	// A player without it still matches and is put on cooldown below,
		    		        	// but gets neither.
		    		        	if (e.getPlayer().hasPermission("gg.golden")) {
		    		        		if (getConfig().getBoolean("goldengg.enabled") == true) {
		    		        			
		    		        			// Colour choices are stored under players.<uuid>.color in
		    		        			// playerData, keyed by UUID, unlike the name-keyed
		    		        			// cooldown list.
		    		        			String uuid = p.getUniqueId().toString();
		    		        				if (getConfig().getBoolean("goldengg.use-gui") == true) {
		    		        					// A stored value of r leaves the message as it is
		    		        					// here and also skips the goldengg.color prefix
		    		        					// below, so such a player's message gets no prefix
		    		        					// at all.
		    		        					if ("r".equals(playerData.getConfig().getString("players." + uuid + ".color"))) {
		    		        						e.setMessage(e.getMessage());
		    		        					} else {
		    		        						// Any other stored value becomes a colour code by
		    		        						// adding & in front before translation: a stored 6
		    		        						// and the message gg give §6gg.
		    		        						e.setMessage(ChatColor.translateAlternateColorCodes('&',"&" + playerData.getConfig().getString("players." + uuid + ".color")) + e.getMessage());
		    		        					}
		    		        				}
		    		        				// Runs whether or not use-gui is on and puts
		    		        				// goldengg.color in front of what is already there, so
		    		        				// with use-gui the player's own code ends up nearest
		    		        				// the text: goldengg.color &e&l, a stored 6 and the
		    		        				// message gg give §e§l§6gg.
		    		        				if (!"r".equals(playerData.getConfig().getString("players." + uuid + ".color"))) {
		    		        					e.setMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("goldengg.color")) + e.getMessage());
		    		        				}
		    		        		}
		    		        		// The reward is deferred by one tick onto the main server
		    		        		// thread through the scheduler, since this handler may run on
		    		        		// an asynchronous chat thread. The Runnable reads config and
		    		        		// permissions again when it runs, not when the message
		    		        		// arrived.
		    		        		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
		    		    		        public void run() {
		    		    		        	// Points are added only with economy.enabled. The
		    		    		        	// message step after this block runs either way.
		    		    		        	if (getConfig().getBoolean("economy.enabled") == true) {
		    		    		        		// Picks one amount from the highest rank permission
		    		    		        		// held, testing gg.amountrank10 down to
		    		    		        		// gg.amountrank2 and otherwise using amountrank1. A
		    		    		        		// player with both gg.amountrank3 and gg.amountrank7
		    		    		        		// gets amountrank7.
		    		    		        		if (e.getPlayer().hasPermission("gg.amountrank10")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank10"));
		    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank9")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank9"));
		    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank8")) {
	    		    		        				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank8"));
	    		    		        			}
		    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank7")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank7"));
		    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank6")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank6"));
		    		    		        		}
		    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank5")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank5"));
		    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank4")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank4"));
		    		    		        		}
		    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank3")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank3"));
		    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank2")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank2"));
		    		    		        		}else {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank1"));
		    		    		        		}
		    		    		        	}
		    		    		        	// The reward message repeats the same ladder
		    		    		        	// independently of economy.enabled, so it is sent even
		    		    		        	// when no points were added. %amount% becomes the
		    		    		        	// chosen integer: amountrank4 set to 25 turns
		    		    		        	// "+%amount% karma" into "+25 karma", and a missing
		    		    		        	// key gives 0.
		    		    		        	if (e.getPlayer().hasPermission("gg.amountrank10")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank10")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank9")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank9")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank8")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank8")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank7")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank7")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank6")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank6")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank5")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank5")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank4")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank4")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank3")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank3")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank2")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank2")))));
		    		    		        	} else {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank1")))));
		    		    		        	}
		    		    		        }
		    		    		    }, 1L); // run after 1 tick
		    		        	}
		    		    		// Every match outside the cooldown lists the name, whether or not
		    		    		// gg.golden was held. Holders of gg.delay.bypass are listed too,
		    		    		// but the check above lets them through anyway.
		    		    		playerDelay.add(p.getName());
								// Removes the name delay * 20 ticks later. List.remove(Object)
								// drops only one occurrence, so a bypass player listed twice stays
								// listed until both tasks have run.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
									public void run() {
										playerDelay.remove(p.getName());
								}
								}, delay * 20L);
		    		        }
			        	}
	        		} else {
	        			// Without the cooldown, each match by a gg.golden holder is coloured and
	        			// rewarded exactly as above, and nothing is added to playerDelay; other
	        			// players' messages pass unchanged.
	        			if (e.getPlayer().hasPermission("gg.golden")) {
    		        		if (getConfig().getBoolean("goldengg.enabled") == true) {
    		        			
    		        			String uuid = p.getUniqueId().toString();
    		        				if (getConfig().getBoolean("goldengg.use-gui") == true) {
    		        					if ("r".equals(playerData.getConfig().getString("players." + uuid + ".color"))) {
    		        						e.setMessage(e.getMessage());
    		        					} else {
    		        						e.setMessage(ChatColor.translateAlternateColorCodes('&',"&" + playerData.getConfig().getString("players." + uuid + ".color")) + e.getMessage());
    		        					}
    		        				}
    		        				if (!"r".equals(playerData.getConfig().getString("players." + uuid + ".color"))) {
    		        					e.setMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("goldengg.color")) + e.getMessage());
    		        				}
    		        		}
    		        		// Same rank ladder and reward message as in the cooldown branch, run
    		        		// one tick later on the main thread.
    		        		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
    		    		        public void run() {
    		    		        	if (getConfig().getBoolean("economy.enabled") == true) {
    		    		        		if (e.getPlayer().hasPermission("gg.amountrank10")) {
    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank10"));
    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank9")) {
    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank9"));
    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank8")) {
		    		        				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank8"));
		    		        			}
    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank7")) {
    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank7"));
    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank6")) {
    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank6"));
    		    		        		}
    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank5")) {
    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank5"));
    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank4")) {
    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank4"));
    		    		        		}
    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank3")) {
    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank3"));
    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank2")) {
    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank2"));
    		    		        		}else {
    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank1"));
    		    		        		}
    		    		        	}
    		    		        	if (e.getPlayer().hasPermission("gg.amountrank10")) {
    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank10")))));
    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank9")) {
    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank9")))));
    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank8")) {
    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank8")))));
    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank7")) {
    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank7")))));
    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank6")) {
    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank6")))));
    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank5")) {
    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank5")))));
    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank4")) {
    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank4")))));
    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank3")) {
    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank3")))));
    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank2")) {
    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank2")))));
    		    		        	} else {
    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank1")))));
    		    		        	}
    		    		        }
    		    		    }, 1L); // run after 1 tick
    		        }
	        		}
	        	}
	        }
		} else {
			// The API-controlled copy: the same steps as the first branch, entered only while
			// api.enabled and ggAPI.GGtoggled are both true. A change to the word, cooldown,
			// colour or reward logic has to be repeated here and in both sub-branches of each
			// copy.
			if(getConfig().getBoolean("api.enabled") && ggAPI.GGtoggled) { 	
					List<String> worlds = getConfig().getStringList("worlds");	
					
					Player p = e.getPlayer();
					if (!worlds.contains(p.getWorld().getName())) {
						return;
					}
						
					int delay = getConfig().getInt("delay.messagedelay");
					
			        String msg = e.getMessage();
			        List<String> words = getConfig().getStringList("words");
			        
			        // Same whole-message, case-insensitive comparison as the first copy, also
			        // without stopping at the first match.
			        for (int i = 0; i < words.size(); i++) {
			        	if (msg.toLowerCase().equalsIgnoreCase(words.get(i).toLowerCase())) {
			        		
			        		// Cooldown handling identical to the first copy: a listed name without
			        		// gg.delay.bypass cancels the message and gets
			        		// delay.messagedelaymessage.
			        		if (getConfig().getBoolean("delay.enabled") == true) {
			        			if (playerDelay.contains(p.getName()) && !p.hasPermission("gg.delay.bypass")) {
			        				e.setCancelled(true);
			        				p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("delay.messagedelaymessage")));
			        			} else {
			        									
			    		        	if (playerDelay.contains(p.getName()) && !p.hasPermission("gg.delay.bypass")) {
			    		        		
				    		        } else {
				    		        	e.setCancelled(false);
				    		        	if (e.getPlayer().hasPermission("gg.golden")) {
				    		        		if (getConfig().getBoolean("goldengg.enabled") == true) {
				    		        			
				    		        			String uuid = p.getUniqueId().toString();
				    		        				if (getConfig().getBoolean("goldengg.use-gui") == true) {
				    		        					if ("r".equals(playerData.getConfig().getString("players." + uuid + ".color"))) {
				    		        						e.setMessage(e.getMessage());
				    		        					} else {
				    		        						e.setMessage(ChatColor.translateAlternateColorCodes('&',"&" + playerData.getConfig().getString("players." + uuid + ".color")) + e.getMessage());
				    		        					}
				    		        				}
				    		        				if (!"r".equals(playerData.getConfig().getString("players." + uuid + ".color"))) {
				    		        					e.setMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("goldengg.color")) + e.getMessage());
				    		        				}
				    		        		}
				    		        		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				    		    		        public void run() {
				    		    		        	if (getConfig().getBoolean("economy.enabled") == true) {
				    		    		        		if (e.getPlayer().hasPermission("gg.amountrank10")) {
				    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank10"));
				    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank9")) {
				    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank9"));
				    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank8")) {
							    		        				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank8"));
							    		        			}
				    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank7")) {
				    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank7"));
				    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank6")) {
				    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank6"));
				    		    		        		}
				    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank5")) {
				    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank5"));
				    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank4")) {
				    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank4"));
				    		    		        		}
				    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank3")) {
				    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank3"));
				    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank2")) {
				    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank2"));
				    		    		        		}else {
				    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank1"));
				    		    		        		}
				    		    		        	}
				    		    		        	if (e.getPlayer().hasPermission("gg.amountrank10")) {
				    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank10")))));
				    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank9")) {
				    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank9")))));
				    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank8")) {
				    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank8")))));
				    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank7")) {
				    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank7")))));
				    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank6")) {
				    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank6")))));
				    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank5")) {
				    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank5")))));
				    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank4")) {
				    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank4")))));
				    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank3")) {
				    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank3")))));
				    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank2")) {
				    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank2")))));
				    		    		        	} else {
				    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank1")))));
				    		    		        	}
				    		    		        }
				    		    		    }, 1L); // run after 1 tick
				    		        	}
				    		    		// The name goes on cooldown for delay seconds, with the
				    		    		// same one-occurrence removal as in the first copy.
				    		    		playerDelay.add(p.getName());
										Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
											public void run() {
												playerDelay.remove(p.getName());
										}
										}, delay * 20L);
				    		        }
					        	}
			        		} else {
			        			// No cooldown: gg.golden holders are coloured and rewarded on
			        			// every match, and no name is listed.
			        			if (e.getPlayer().hasPermission("gg.golden")) {
		    		        		if (getConfig().getBoolean("goldengg.enabled") == true) {
		    		        			
		    		        			String uuid = p.getUniqueId().toString();
		    		        				if (getConfig().getBoolean("goldengg.use-gui") == true) {
		    		        					if ("r".equals(playerData.getConfig().getString("players." + uuid + ".color"))) {
		    		        						e.setMessage(e.getMessage());
		    		        					} else {
		    		        						e.setMessage(ChatColor.translateAlternateColorCodes('&',"&" + playerData.getConfig().getString("players." + uuid + ".color")) + e.getMessage());
		    		        					}
		    		        				}
		    		        				if (!"r".equals(playerData.getConfig().getString("players." + uuid + ".color"))) {
		    		        					e.setMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("goldengg.color")) + e.getMessage());
		    		        				}
		    		        		}
		    		        		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
		    		    		        public void run() {
		    		    		        	if (getConfig().getBoolean("economy.enabled") == true) {
		    		    		        		if (e.getPlayer().hasPermission("gg.amountrank10")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank10"));
		    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank9")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank9"));
		    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank8")) {
			    		        				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank8"));
			    		        			}
		    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank7")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank7"));
		    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank6")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank6"));
		    		    		        		}
		    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank5")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank5"));
		    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank4")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank4"));
		    		    		        		}
		    		    		        		else if (e.getPlayer().hasPermission("gg.amountrank3")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank3"));
		    		    		        		}else if (e.getPlayer().hasPermission("gg.amountrank2")) {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank2"));
		    		    		        		}else {
		    		    		        			PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank1"));
		    		    		        		}
		    		    		        	}
		    		    		        	if (e.getPlayer().hasPermission("gg.amountrank10")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank10")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank9")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank9")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank8")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank8")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank7")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank7")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank6")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank6")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank5")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank5")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank4")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank4")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank3")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank3")))));
		    		    		        	} else if (e.getPlayer().hasPermission("gg.amountrank2")) {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank2")))));
		    		    		        	} else {
		    		    		        		e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message").replaceAll("%amount%", String.valueOf(getConfig().getInt("amountrank1")))));
		    		    		        	}
		    		    		        }
		    		    		    }, 1L); // run after 1 tick
		    		        	}
			        		}
			        	}
			        }
			}
		}
	}
	
	/**
	 * The colour menu is recognised by its title and each option by its display name, both fixed
	 * strings that must stay in step with the items built by the color subcommand in onCommand.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
		// getWhoClicked returns a HumanEntity; the cast assumes the clicker is a Player.
		Player player = (Player) event.getWhoClicked();
        // getClickedInventory is null for clicks outside the window, hence the return below. A
        // click in the player's own inventory under the menu yields that inventory, which is
        // handled only if its title is also GG Color.
        Inventory open = event.getClickedInventory();
        ItemStack item = event.getCurrentItem();
        
        if (open == null) { return; }
        
        // Any inventory titled exactly GG Color is treated as the menu, regardless of
        // goldengg.use-gui or who opened it.
        if (open.getName().equals("GG Color")) {
			event.setCancelled(true); // Stop items from being moved.
        	
			// The click was cancelled before these checks, so clicks on empty slots and on items
			// without meta are blocked too and then end here.
			if (item == null) { return; }
            if (!item.hasItemMeta()) { return; }
            // Compares the full display name including its colour prefix. Each branch closes the
            // menu, stores the colour through the matching PlayerData setter, saves right away,
            // and sends guichangecolor with %ggcolor% replaced by the coloured name.
            if (item.getItemMeta().getDisplayName().equals(ChatColor.GOLD + "GOLD")) {
                player.closeInventory();
    			playerData.configSetGold(player);
    			playerData.save();
    			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.GOLD + "GOLD")));
            } else
                if (item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "GREEN")) {
                    player.closeInventory();
        			playerData.configSetGreen(player);
        			playerData.save();
        			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.GREEN + "GREEN")));
                } else 
                	if (item.getItemMeta().getDisplayName().equals(ChatColor.RED + "RED")) {
                        player.closeInventory();
            			playerData.configSetRed(player);
            			playerData.save();
            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.RED + "RED")));
                	} else
                    	if (item.getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "YELLOW")) {
                            player.closeInventory();
                			playerData.configSetYellow(player);
                			playerData.save();
                			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.YELLOW + "YELLOW")));
                    	} else
                        	if (item.getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + "MAGENTA")) {
                                player.closeInventory();
                    			playerData.configSetMagenta(player);
                    			playerData.save();
                    			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.LIGHT_PURPLE + "MAGENTA")));
                        	} else
                            	if (item.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "AQUA")) {
                                    player.closeInventory();
                        			playerData.configSetAqua(player);
                        			playerData.save();
                        			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.AQUA + "AQUA")));
                            	} else
                                	if (item.getItemMeta().getDisplayName().equals(ChatColor.DARK_GREEN + "DARK GREEN")) {
                                        player.closeInventory();
                            			playerData.configSetDarkGreen(player);
                            			playerData.save();
                            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.DARK_GREEN + "DARK GREEN")));
                                	} else
                                    	if (item.getItemMeta().getDisplayName().equals(ChatColor.DARK_RED + "DARK RED")) {
                                            player.closeInventory();
                                			playerData.configSetDarkRed(player);
                                			playerData.save();
                                			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.DARK_RED + "DARK RED")));
                                    	} else
                                        	if (item.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "DARK AQUA")) {
                                                player.closeInventory();
                                    			playerData.configSetDarkAqua(player);
                                    			playerData.save();
                                    			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.DARK_AQUA + "DARK AQUA")));
                                        	} else
                                            	if (item.getItemMeta().getDisplayName().equals(ChatColor.BLUE + "BLUE")) {
                                                    player.closeInventory();
                                        			playerData.configSetBlue(player);
                                        			playerData.save();
                                        			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.BLUE + "BLUE")));
                                        		
                                            	} else
                                                	if (item.getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE + "PURPLE")) {
                                                        player.closeInventory();
                                            			playerData.configSetPurple(player);
                                            			playerData.save();
                                            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.DARK_PURPLE + "PURPLE")));
                                                	} else
                                                    	if (item.getItemMeta().getDisplayName().equals(ChatColor.BLACK + "BLACK")) {
                                                            player.closeInventory();
                                                			playerData.configSetBlack(player);
                                                			playerData.save();
                                                			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.BLACK + "BLACK")));
                                                    	} else
                                                        	if (item.getItemMeta().getDisplayName().equals(ChatColor.RED + "NONE")) {
                                                                player.closeInventory();
                                                    			playerData.configSetNone(player);
                                                    			playerData.save();
                                                    			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.RED + "NONE")));
                                                        	}

		}
	}
	
	
	
	/**
	 * Handles /gg and its karma, reload and color subcommands. Each reply comes from a config
	 * message run through translateAlternateColorCodes, except the help list and the reload
	 * messages, which are fixed text.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// The console is no Player: p is then null, and it has no karma and opens no menu.
		Player p = sender instanceof Player ? (Player) sender : null;
		// Only the gg command is handled; any other command name skips straight to return true.
		if (cmd.getName().equalsIgnoreCase("gg")) {
			// With no arguments, the help list is sent to players and console alike.
			if (args.length == 0) {
				//info command
				sender.sendMessage(ChatColor.GREEN + "             > GG <");
				sender.sendMessage(ChatColor.DARK_GRAY.toString() + ChatColor.STRIKETHROUGH + "-----------------------");
				sender.sendMessage(ChatColor.GREEN + "/gg" + ChatColor.GRAY + " Info command.");
				sender.sendMessage(ChatColor.GREEN + "/gg color" + ChatColor.GRAY + " Open the gui.");
				sender.sendMessage(ChatColor.GREEN + "/gg karma" + ChatColor.GRAY + " View your karma.");
				sender.sendMessage(ChatColor.GREEN + "/gg karma reset <player>" + ChatColor.GRAY + " Reset someones karma.");
				sender.sendMessage(ChatColor.GREEN + "/gg reload" + ChatColor.GRAY + " Reload command.");
				sender.sendMessage(ChatColor.DARK_GRAY.toString() + ChatColor.STRIKETHROUGH + "-----------------------");
			} else if (args.length == 1 || args[0].equalsIgnoreCase("karma")) {
				if (args[0].equalsIgnoreCase("karma")) {
					// Every karma subcommand needs economy.enabled; otherwise economy-notenabled
					// is sent.
					if (getConfig().getBoolean("economy.enabled") == true) {
						// /gg karma alone shows karma, and /gg karma reset ... resets it. Any
						// other second word, such as /gg karma top, matches neither branch and
						// sends nothing.
						if (args.length == 1 || args[1].equalsIgnoreCase("reset")) {
									if (args.length > 1) {
										// gg.karmareset is checked before the name, so a sender
										// without it gets ggkarmareset-nopermission even for an
										// incomplete command.
										if (sender.hasPermission("gg.karmareset")) {
											// An offline name is answered as a missing one.
											Player target = args.length == 3 ? sender.getServer().getPlayer(args[2]) : null;
											// A target is looked up only with exactly three
											// arguments, /gg karma reset <name>. /gg karma reset
											// alone, or a fourth argument, ends in havetotypename.
											if (target != null) {
												// Sets the target's points to 0 through PointsAPI.
												// The reply fills %target% with args[2] as typed,
												// not with the found player's name.
												PointsAPI.setPoints(target, 0);
												sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ggkarmareset").replaceAll("%target%", args[2])));
											} else {
												sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("havetotypename")));
											}
										} else {
											sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ggkarmareset-nopermission")));
										}
									} else
								if (p != null && p.hasPermission("gg.karma")) {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ggkarmaformat").replaceAll("%karma%", String.valueOf(PointsAPI.getPoints(p)))));
								} else {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ggkarma-nopermission")));
								}
							
						}
					} else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("economy-notenabled")));
					}
				} else if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("gg.reload")) {
						// reloadConfig reads config.yml from disk again, then the same version
						// check as in onEnable runs. If that check moves the file aside, no new
						// config.yml is written here, and the values just reloaded stay in memory.
						reloadConfig();
						if (getConfig().getDouble("config-version") != 2.6) {
					    	file = new File(getDataFolder(),"config.yml");
					    	config = YamlConfiguration.loadConfiguration(file);
					    	File config_old = new File(getDataFolder(),"config_old.yml");
					    	file.renameTo(config_old);
					    }
						//reload command
						sender.sendMessage(ChatColor.DARK_GRAY.toString() + "[" + ChatColor.GRAY + "GG" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "GG configuration successfully reloaded!");
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permissions to perform this command!");
					}
				} else if (args[0].equalsIgnoreCase("color")) {
					if (getConfig().getBoolean("goldengg.use-gui")) {
						if (p != null && p.hasPermission("gg.golden")) {
							//color command
							Inventory i = this.getServer().createInventory(null, 9*5, "GG Color");
							
						    	// Each display name set here must match the string compared in
						    	// onInventoryClick, or the click has no effect.
						    	ItemStack gold = new ItemStack(Material.INK_SACK, 1, (short) 14);
						    	// getItemMeta hands back a copy, so the display name reaches the
						    	// stack only through the setItemMeta call two lines further on;
						    	// each option repeats this build, fetch, name and store pattern.
						    	ItemMeta gold1 = gold.getItemMeta();
						    	gold1.setDisplayName(ChatColor.GOLD + "GOLD");
						    	gold.setItemMeta(gold1);
						    	// The third constructor argument is the legacy data value, which
						    	// for INK_SACK selects which dye variant is shown.
						    	ItemStack green = new ItemStack(Material.INK_SACK, 1, (short) 10);
						    	ItemMeta green1 = green.getItemMeta();
						    	green1.setDisplayName(ChatColor.GREEN + "GREEN");
						    	green.setItemMeta(green1);
						    	ItemStack red = new ItemStack(Material.INK_SACK, 1, (short) 1);
						    	ItemMeta red1 = red.getItemMeta();
						    	red1.setDisplayName(ChatColor.RED + "RED");
						    	red.setItemMeta(red1);
						    	ItemStack yellow = new ItemStack(Material.INK_SACK, 1, (short) 11);
						    	ItemMeta yellow1 = yellow.getItemMeta();
						    	yellow1.setDisplayName(ChatColor.YELLOW + "YELLOW");
						    	yellow.setItemMeta(yellow1);
						    	ItemStack magenta = new ItemStack(Material.INK_SACK, 1, (short) 13);
						    	ItemMeta magenta1 = magenta.getItemMeta();
						    	magenta1.setDisplayName(ChatColor.LIGHT_PURPLE + "MAGENTA");
						    	magenta.setItemMeta(magenta1);
						    	ItemStack aqua = new ItemStack(Material.INK_SACK, 1, (short) 12);
						    	ItemMeta aqua1 = aqua.getItemMeta();
						    	aqua1.setDisplayName(ChatColor.AQUA + "AQUA");
						    	aqua.setItemMeta(aqua1);
						    	ItemStack darkgreen = new ItemStack(Material.INK_SACK, 1, (short) 2);
						    	ItemMeta darkgreen1 = darkgreen.getItemMeta();
						    	darkgreen1.setDisplayName(ChatColor.DARK_GREEN + "DARK GREEN");
						    	darkgreen.setItemMeta(darkgreen1);
						    	// DARK RED uses REDSTONE instead of a dye. onInventoryClick
						    	// matches by display name only, so the material does not affect
						    	// which colour is chosen.
						    	ItemStack darkred = new ItemStack(Material.REDSTONE, 1, (short) 0);
						    	ItemMeta darkred1 = darkred.getItemMeta();
						    	darkred1.setDisplayName(ChatColor.DARK_RED + "DARK RED");
						    	darkred.setItemMeta(darkred1);
						    	ItemStack darkaqua = new ItemStack(Material.INK_SACK, 1, (short) 6);
						    	ItemMeta darkaqua1 = darkaqua.getItemMeta();
						    	darkaqua1.setDisplayName(ChatColor.DARK_AQUA + "DARK AQUA");
						    	darkaqua.setItemMeta(darkaqua1);
						    	ItemStack blue = new ItemStack(Material.INK_SACK, 1, (short) 4);
						    	ItemMeta blue1 = blue.getItemMeta();
						    	blue1.setDisplayName(ChatColor.BLUE + "BLUE");
						    	blue.setItemMeta(blue1);
						    	ItemStack purple = new ItemStack(Material.INK_SACK, 1, (short) 5);
						    	ItemMeta purple1 = purple.getItemMeta();
						    	purple1.setDisplayName(ChatColor.DARK_PURPLE + "PURPLE");
						    	purple.setItemMeta(purple1);
						    	ItemStack black = new ItemStack(Material.INK_SACK, 1, (short) 0);
						    	ItemMeta black1 = black.getItemMeta();
						    	black1.setDisplayName(ChatColor.BLACK + "BLACK");
						    	black.setItemMeta(black1);
						    	ItemStack none = new ItemStack(Material.BARRIER, 1, (short) 0);
						    	ItemMeta none1 = none.getItemMeta();
						    	none1.setDisplayName(ChatColor.RED + "NONE");
						    	none.setItemMeta(none1);
															
						    	// 9*5 gives a 45-slot, five-row chest numbered 0 to 44 row by row:
						    	// slots 10 to 16 fill columns 1 to 7 of the second row, 20 to 24
						    	// the middle five of the third row, and 40 is the centre of the
						    	// fifth row.
						    	i.setItem(10,gold);
						    	i.setItem(11,green);
						    	i.setItem(12,red);
						    	i.setItem(13,yellow);
						    	i.setItem(14,magenta);
						    	i.setItem(15,aqua);
						    	i.setItem(16,darkgreen);
						    	i.setItem(20,darkred);
						    	i.setItem(21,darkaqua);
						    	i.setItem(22,blue);
						    	i.setItem(23,purple);
						    	i.setItem(24,black);
						    	i.setItem(40,none);
							// No state is kept after opening; onInventoryClick later recognises
							// the menu only by its GG Color title.
							p.openInventory(i);
						} else {
							// Reached by the console and by players without gg.golden while
							// use-gui is on.
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("nopermission")));
						}
					} else {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("useguinotenabled")));
					}
				}
			}
		}
		// Every command is answered above, so Bukkit need not send its usage text.
		return true;
	}
}
