/*
 * Rewards players who type a configured "good game" phrase in chat, and lets them pick a chat
 * color for that phrase through an inventory menu. One class serves as both the server plugin and
 * its event listener. onEnable prepares config defaults and the PlayerData store, and onPlayerJoin
 * registers each joining player in that store. onPlayerChat colors a matching message and
 * schedules a PointsAPI reward, while the ggcolor command opens the "GG Color" menu whose clicks
 * onInventoryClick turns into a stored color. Join and disable writes and chat reads of the store
 * happen only while goldengg.use-gui is true, and every handler relies on onEnable having built
 * the store first.
 */
package me.jalvoria.gg;

import java.util.ArrayList;
import java.util.List;

import me.BukkitPVP.PointsAPI.PointsAPI;
import me.jalvoria.gg.files.PlayerData;
import me.narpzy.gg.updater.SpigotUpdater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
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

public class ggevent extends JavaPlugin implements Listener {
    
	/**
	 * Holds each player's chosen color under "players.<uuid>.color" and is shared by the join,
	 * chat, click and disable paths. The chat path appends the stored value to "&", so it is
	 * expected to be a bare color code character. It is built in onEnable, so no handler may run
	 * before that.
	 */
	private PlayerData playerData;
	
	public void onEnable(){
		// Passing this instance as both listener and owning plugin ties the handlers to this
		// plugin's lifecycle.
		Bukkit.getPluginManager().registerEvents(this, this);
		
		//main directory
		if(this.getConfig().getBoolean("goldengg.use-gui")){
			if(!this.getDataFolder().exists()){
				// mkdirs also creates any missing parent folders.
				this.getDataFolder().mkdirs();
		  	}	
		}
		
		//player data
		playerData = new PlayerData(this);
		
		 // Any exception from the check is caught and logged, so a failed check never stops the
		 // plugin from enabling.
		 SpigotUpdater updater = new SpigotUpdater(this, 54011);
		    try {
		        if (updater.checkForUpdates()) {
		            this.getLogger().info("An update was found! New version: " + updater.getLatestVersion() + " download: " + updater.getResourceURL());
		        }
		    } catch (Exception e) {
		        this.getLogger().warning("Could not check for updates! Stacktrace:");
		        e.printStackTrace();
		    }
		
		// copyDefaults makes keys missing from the saved file read their bundled default values.
		// saveDefaultConfig writes the bundled config.yml only when no file exists yet.
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
		// word list
		if (!this.getConfig().contains("words")) {
			List<String> words = new ArrayList<String>();
			words.add("gg");
			words.add("good game");
			this.getConfig().set("words", words);
		}
		this.saveDefaultConfig();
		 
	}
	/**
	 * Player colors are flushed to disk on shutdown only with the GUI on, the same guard used when
	 * players are added on join.
	 */
	public void onDisable(){
		if(this.getConfig().getBoolean("goldengg.use-gui")){
			playerData.save();
		}
	}
	
	
    
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
    	// Declared final so the delayed task below can capture it.
    	final Player p = event.getPlayer();
    	
    	//player data
    	if(this.getConfig().getBoolean("goldengg.use-gui")){
    		// Every joining player, new or returning, is passed to newPlayer and the store is
    		// saved at once. Whether an existing color survives is decided inside PlayerData.
    		playerData.newPlayer(event.getPlayer());
    		playerData.save();
    	}
    	
    	//update checker
    	final SpigotUpdater updater = new SpigotUpdater(this, 54011);
    	if(p.hasPermission("gg.updatecheck")){
    	    	Bukkit.getScheduler().runTaskLater(ggevent.this, new Runnable() {
    				@Override
    				public void run() {
    					// A failed check is only logged to the console; the player gets no message
    					// in that case.
    					try {
    				    if (updater.checkForUpdates()) {
    				            p.sendMessage(ChatColor.AQUA + "An update for " + ChatColor.WHITE + "GG" + ChatColor.AQUA +  " was found! Version " + ChatColor.GOLD + updater.getLatestVersion() +  ChatColor.AQUA + " download link: " + ChatColor.GOLD + updater.getResourceURL() + ChatColor.AQUA + ".");
    				        }
    				    } catch (Exception e) {
    				        ggevent.this.getLogger().warning("Could not check for updates! Stacktrace:");
    				        e.printStackTrace();
    				    }
    					
    				}
    		    }, 2L);
    		}		
    	
    	
    }
    
    //chat event : MAIN
    @EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
    
		// "worlds" names the worlds where the phrase counts. A player in any other world gets no
		// coloring and no reward, and names are compared exactly, so case must match.
		List<String> worlds = (List<String>) this.getConfig().getList("worlds");
		Player p = e.getPlayer();
    	if (!worlds.contains(p.getWorld().getName())) {
						return;
		}
    	
		String msg = e.getMessage();
		List<String> words = this.getConfig().getStringList("words");
		// Each entry is compared with the whole message, ignoring case: with "gg" listed, "GG"
		// matches but "gg wp" does not. Every matching entry runs the body again, so a duplicated
		// entry colors the message twice and schedules two rewards.
		for (int i = 0; i < words.size(); i++) 
		if (msg.toLowerCase().equalsIgnoreCase(words.get(i).toLowerCase())) {
			// Coloring needs both gg.golden and goldengg.enabled, but the reward scheduled below
			// depends on neither.
			if (e.getPlayer().hasPermission("gg.golden")){
				if(this.getConfig().getBoolean("goldengg.enabled")){
					// The player's color is prepended first and goldengg.color is then put in
					// front of it, so the player's color sits nearest the text and is the one
					// shown. Example: goldengg.color "&6" and a stored color "a" turn "gg" into
					// §6§agg, which displays green. With the GUI off, only the global color is
					// added.
					if(this.getConfig().getBoolean("goldengg.use-gui")){
						String uuid = p.getUniqueId().toString();
						e.setMessage(ChatColor.translateAlternateColorCodes('&'
								, "&" + playerData.getConfig().getString("players." + uuid + ".color"))
								+ e.getMessage());
					}
				e.setMessage(ChatColor.translateAlternateColorCodes('&'
					, this.getConfig().getString("goldengg.color"))
					+ e.getMessage()); 
				}
			}
		
		// The chat event arrives off the main thread. This task runs one tick later on the main
		// server thread, where the points change and the reply are made, and it reads the captured
		// event's player.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable()
        {
		@Override
		public void run() {
			// Points are added only when economy.enabled is true, but the chat message below is
			// sent either way.
			if (getConfig().getBoolean("economy.enabled")){	
	    		// Rank permissions are tested from 10 down to 2 and the first one held wins. A
	    		// player with both gg.amountrank3 and gg.amountrank7 gets amountrank7, and a
	    		// player with none falls back to amountrank1. A missing amount key reads as 0.
	    		if(e.getPlayer().hasPermission("gg.amountrank10")) {
    				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank10"));
    			}else if(e.getPlayer().hasPermission("gg.amountrank9")) {
    				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank9"));
    			}else if(e.getPlayer().hasPermission("gg.amountrank8")) {
    				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank8"));
    			}else if(e.getPlayer().hasPermission("gg.amountrank7")) {
    				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank7"));
    			}else if(e.getPlayer().hasPermission("gg.amountrank6")) {
    				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank6"));
    			}else if(e.getPlayer().hasPermission("gg.amountrank5")) {
    				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank5"));
    			}else if(e.getPlayer().hasPermission("gg.amountrank4")) {
    				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank4"));
    			}else if(e.getPlayer().hasPermission("gg.amountrank3")) {
    				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank3"));
    			}else if(e.getPlayer().hasPermission("gg.amountrank2")) {
    				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank2"));
    			}else {
    				PointsAPI.addPoints(e.getPlayer(), getConfig().getInt("amountrank1"));
    			}
    			
    		}
    		//message in chat
    		if(e.getPlayer().hasPermission("gg.amountrank10")) {
    			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					getConfig().getString("message").replaceAll("%amount%",
			    		(getConfig().getInt("amountrank10")) + ""))); 
    		}else if(e.getPlayer().hasPermission("gg.amountrank9")) {
    				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
    						getConfig().getString("message").replaceAll("%amount%",
			    		(getConfig().getInt("amountrank9")) + "")));
    		}else if(e.getPlayer().hasPermission("gg.amountrank8")) {
    				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
    						getConfig().getString("message").replaceAll("%amount%",
			    		(getConfig().getInt("amountrank8")) + "")));
    		}else if(e.getPlayer().hasPermission("gg.amountrank7")) {
    			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					getConfig().getString("message").replaceAll("%amount%",
			    		(getConfig().getInt("amountrank7")) + "")));
    		}else if(e.getPlayer().hasPermission("gg.amountrank6")) {
    			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					getConfig().getString("message").replaceAll("%amount%",
			    		(getConfig().getInt("amountrank6")) + "")));
    		}else if(e.getPlayer().hasPermission("gg.amountrank5")) {
    			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					getConfig().getString("message").replaceAll("%amount%",
			    		(getConfig().getInt("amountrank5")) + "")));
    		}else if(e.getPlayer().hasPermission("gg.amountrank4")) {
    			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					getConfig().getString("message").replaceAll("%amount%",
			    		(getConfig().getInt("amountrank4")) + "")));
    		}else if(e.getPlayer().hasPermission("gg.amountrank3")) {
    			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					getConfig().getString("message").replaceAll("%amount%",
			    		(getConfig().getInt("amountrank3")) + "")));
    		}else if(e.getPlayer().hasPermission("gg.amountrank2")) {
    			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					getConfig().getString("message").replaceAll("%amount%",
			    		(getConfig().getInt("amountrank2")) + "")));
    		}else {
    			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					getConfig().getString("message").replaceAll("%amount%",
			    		(getConfig().getInt("amountrank1")) + "")));
    		}
		}
        }, 1L);
		}	
	}
	
    
    
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event){
    	Player player = (Player) event.getWhoClicked();
    	Inventory open = event.getClickedInventory();
    	ItemStack item = event.getCurrentItem();
    	
    	// The clicked inventory is null when the click lands outside any inventory, such as beyond
    	// the window's edge.
    	if(open == null){
    		return;
    	}
    	
    	// The menu is recognized by its title alone, so any inventory titled "GG Color" is handled
    	// as this menu. The test is on the clicked inventory, so clicks in the player's own
    	// inventory below the menu are not cancelled.
    	if(open.getName().equals("GG Color")){
    	    	// Every click inside the menu is cancelled, including clicks on empty slots, so
    	    	// its items cannot be taken out.
    	    	event.setCancelled(true);
    	    	
    	    	// Clicks on empty slots, or on items without meta, stop here after the cancel has
    	    	// been applied.
    	    	if (item == null || !item.hasItemMeta()){
    	    		return;
    	    	}
    	    	
    	    	//color configurations
    	    	if(item.getItemMeta().getDisplayName().equals(ChatColor.GOLD + "GOLD")){
    	    		player.closeInventory();
    	    		playerData.configSetGold(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.GOLD + "GOLD")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "GREEN")){
    	    		player.closeInventory();
    	    		playerData.configSetGreen(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.GREEN + "GREEN")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.RED + "RED")){
    	    		player.closeInventory();
    	    		playerData.configSetRed(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.RED + "RED")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "YELLOW")){
    	    		player.closeInventory();
    	    		playerData.configSetYellow(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.YELLOW + "YELLOW")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + "MAGENTA")){
    	    		player.closeInventory();
    	    		playerData.configSetMagenta(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.LIGHT_PURPLE + "MAGENTA")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "AQUA")){
    	    		player.closeInventory();
    	    		playerData.configSetAqua(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.AQUA + "AQUA")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_GREEN + "DARK GREEN")){
    	    		player.closeInventory();
    	    		playerData.configSetDarkGreen(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.DARK_GREEN + "DARK GREEN")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_RED + "DARK RED")){
    	    		player.closeInventory();
    	    		playerData.configSetDarkRed(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.DARK_RED + "DARK RED")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "DARK AQUA")){
    	    		player.closeInventory();
    	    		playerData.configSetDarkAqua(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.DARK_AQUA + "DARK AQUA")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.BLUE + "BLUE")){
    	    		player.closeInventory();
    	    		playerData.configSetBlue(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.BLUE + "BLUE")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE + "PURPLE")){
    	    		player.closeInventory();
    	    		playerData.configSetPurple(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.DARK_PURPLE + "PURPLE")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.BLACK + "BLACK")){
    	    		player.closeInventory();
    	    		playerData.configSetBlack(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.BLACK + "BLACK")));
    	    	}
    	    	else if(item.getItemMeta().getDisplayName().equals(ChatColor.RED + "NONE")){
    	    		// NONE is the last branch; any other named item is left cancelled and changes
    	    		// nothing.
    	    		player.closeInventory();
    	    		playerData.configSetNone(player);
    	    		playerData.save();
    	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&'
    	    				, this.getConfig().getString("guichangecolor").replaceAll("%ggcolor%", ChatColor.RED + "NONE")));
    	    	}
    	}    	
    }
    
    
    //commands
    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
    	// The console is no Player: p is then null, and it has no karma and opens no menu.
    	Player p = sender instanceof Player ? (Player) sender : null;
    	
    	//[ ! gg command ]
    	if(label.equalsIgnoreCase("gg")){
    		// The help text goes to any sender, console included, without a permission check.
    		sender.sendMessage(ChatColor.GREEN + "             > GG <");
    		sender.sendMessage(ChatColor.DARK_GRAY.toString()+ ChatColor.STRIKETHROUGH + "-----------------------");
    		sender.sendMessage(ChatColor.GREEN + "/gg" + ChatColor.GRAY + " Info command.");
    		sender.sendMessage(ChatColor.GREEN + "/ggreload" + ChatColor.GRAY + " Reload command.");
    		sender.sendMessage(ChatColor.DARK_GRAY.toString()+ ChatColor.STRIKETHROUGH + "-----------------------");
    	}
    	
    	
    	//[ ! ggkarma command ]
    	if (label.equalsIgnoreCase("ggkarma")){
    		// The economy switch is checked before the permission, so with economy off every
    		// sender gets economy-notenabled.
    		if (getConfig().getBoolean("economy.enabled")){
        		// The console has no p, so it fails this test and receives the no-permission
        		// message.
        		if(p != null && p.hasPermission("gg.karma")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
							getConfig().getString("ggkarmaformat")
							.replaceAll("%karma%", PointsAPI.getPoints(p) + "")));
				}else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ggkarma-nopermission")));
				}
        	}else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("economy-notenabled")));
        	}
    	}
    	
    	//[ ! ggcolor command ]
    	if(label.equalsIgnoreCase("ggcolor")){
    		// With the GUI off the menu is never built, and the sender gets useguinotenabled
    		// instead.
    		if(getConfig().getBoolean("goldengg.use-gui")){
    			if(p != null && p.hasPermission("gg.golden")){
    				
    				
    			// The 45 slots form five rows of nine. Slots 10–16 fill the second row except its
    			// edges, 20–24 fill the middle of the third row, and 40 is the centre of the
    			// bottom row. The title "GG Color" is what onInventoryClick matches.
    			Inventory i = getServer().createInventory(null, 45, "GG Color");
    					
    			// Each item's display name carries its color code, because onInventoryClick
    			// compares the full colored name.
    			ItemStack gold = new ItemStack(Material.INK_SACK, 1, (short) 14);
    			ItemMeta gold1 = gold.getItemMeta();
    			gold1.setDisplayName(ChatColor.GOLD + "GOLD");
    			gold.setItemMeta(gold1);
    					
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
    		
    			i.setItem(10, gold);
    			i.setItem(11, green);
    			i.setItem(12, red);
    			i.setItem(13, yellow);
    			i.setItem(14, magenta);
    			i.setItem(15, aqua);
    			i.setItem(16, darkgreen);
    			i.setItem(20, darkred);
    			i.setItem(21, darkaqua);
    			i.setItem(22, blue);
    			i.setItem(23, purple);
    			i.setItem(24, black);
    			i.setItem(40, none);
    				
    			// p is non-null here because the permission test above required it.
    			p.openInventory(i); 			
    			}else {
    				sender.sendMessage(ChatColor.translateAlternateColorCodes('&'
    						, this.getConfig().getString("nopermission")));
    			}
    		}else {
    			sender.sendMessage(ChatColor.translateAlternateColorCodes('&'
    					, this.getConfig().getString("useguinotenabled")));
    		}
    	}
    	
    	//[ ! ggkarmareset command ]
    	if (label.equalsIgnoreCase("ggkarmareset")){
    		if (getConfig().getBoolean("economy.enabled")){
        		// The permission is checked on the sender rather than on p, so the console can
        		// reset karma too if it holds gg.karmareset.
        		if(sender.hasPermission("gg.karmareset")) {
        			// Exactly one argument, the name of an online player, is required; any other
        			// count or an offline name shows the "havetotypename" message.
        			Player target = args.length == 1 ? sender.getServer().getPlayer(args[0]) : null;
        			// Bukkit's getPlayer also accepts the start of a name, so "ste" can find a
        			// player named Steve. The reply echoes the typed text, not the full name.
        			if(target != null){
        				// The balance is set to 0 outright rather than reduced by an amount.
        				PointsAPI.setPoints(target, 0);
        				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        						getConfig().getString("ggkarmareset").replaceAll("%target%", args[0])));
        			}else {
        				sender.sendMessage(ChatColor.translateAlternateColorCodes('&'
        						, this.getConfig().getString("havetotypename")));
        			}
				}else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&'
							, this.getConfig().getString("ggkarmareset-nopermission")));
				}
        	}else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&'
					, this.getConfig().getString("economy-notenabled")));
        	}
    	}
    	
    	//[ ! ggreload command ]
    	if(label.equalsIgnoreCase("ggreload")){
    		if(sender.hasPermission("gg.reload")){
    			// reloadConfig rereads config.yml, so edited words, worlds, amounts and messages
    			// apply from the next event on. The "words" fallback that onEnable sets in memory
    			// is not applied again.
    			this.reloadConfig();
    			sender.sendMessage(ChatColor.DARK_GRAY.toString()+ "[" + ChatColor.GRAY + 
    					"GG"+ ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "GG configuration successfully reloaded!");
    		}else{
    			// This reply is fixed text, unlike the other commands, which take their replies
    			// from the config.
    			sender.sendMessage(ChatColor.RED + "You don't have permissions to perform this command!");
    		}
    	}
    	
    	// Every command is answered above, so the server need not print its usage text.
    	return true;
    	}
}
