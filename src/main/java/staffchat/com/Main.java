/*
 * Redirects chat between staff members through config-driven message templates. Players toggled
 * into staff mode by the staffchat command sit in a shared set. While in that set, their chat is
 * sent only to online players holding the configured permission, and if none hold it they leave
 * the set. The same command with arguments sends a one-off staff message. On enable, missing
 * config keys get defaults and are saved.
 */
package staffchat.com;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Players in toggle mode; a concurrent set because onChat runs on the async chat thread while
	 * onCommand edits it on the main thread.
	 */
	Set<Player> Staffs = ConcurrentHashMap.newKeySet();
	
	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		ConfigLoader();
		super.onEnable();
	}
	
	private String GetPermission(){
		return getConfig().getString("StaffChat.Permission");
	}
	
	private String GetPrefix(){
		return getConfig().getString("StaffChat.Prefix");
	}
	
	private void ConfigLoader(){
		getConfig().addDefault("StaffChat.Prefix", "&7[&eStaff&6Chat&7]");
		getConfig().addDefault("StaffChat.NoPermission", "{prefix} &cYou don't have permission");
		getConfig().addDefault("StaffChat.Permission", "staffchat.use");
		getConfig().addDefault("StaffChat.StyleChat", "{prefix} &6{player} &8>> &r{message}");
		getConfig().addDefault("StaffChat.ToogleChat.ON", "{prefix} &aToggle Chat Enabled!");
		getConfig().addDefault("StaffChat.ToogleChat.OFF", "{prefix} &cToggle Chat Disabled!");
		// Copies only keys missing from the file, so values the admin edited survive the save
		// below.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	private String StyleChat(){
		return getConfig().getString("StaffChat.StyleChat");
	}
	
	private String ChatColor(String message){
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		if(Staffs.contains(e.getPlayer())){
			boolean delivered = false;
			for(Player all : Bukkit.getOnlinePlayers()){
				if(all.hasPermission(GetPermission())){
					// Cancelled only once a recipient is found, so with no permitted player online
					// the message goes to public chat.
					e.setCancelled(true);
					all.sendMessage(ChatColor(StyleChat()
							.replace("{prefix}", GetPrefix())
							.replace("{player}", e.getPlayer().getName())
							.replace("{message}", e.getMessage())));
					delivered = true;
				}
			}
			// Leave staff chat mode when no staff member could receive the message
			if(!delivered){
				Staffs.remove(e.getPlayer());
			}
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if(sender instanceof Player){
		if(command.getName().equalsIgnoreCase("staffchat")){
			if(sender.hasPermission(GetPermission())){
				if(args.length == 0){
					// With no arguments the command flips membership, so repeating it alternates
					// ON and OFF.
					if(Staffs.contains(sender)){
						Staffs.remove(sender);
						sender.sendMessage(ChatColor(getConfig().getString("StaffChat.ToogleChat.OFF").replace("{prefix}", GetPrefix())));
					}else{
						Staffs.add((Player) sender);
						sender.sendMessage(ChatColor(getConfig().getString("StaffChat.ToogleChat.ON").replace("{prefix}", GetPrefix())));
					}
				}else if(args.length >= 1){
					// Arguments are joined with a space after each, e.g. ["hi","all"] becomes "hi
					// all " with a trailing space.
					String Message = "";
					for(int i = 0; i < args.length; i++){
						Message += args[i] + " ";
					}
					for(Player all : Bukkit.getOnlinePlayers()){
						if(all.hasPermission(GetPermission())){
							all.sendMessage(ChatColor(StyleChat()
									.replace("{prefix}", GetPrefix())
									.replace("{player}", sender.getName())
									.replace("{message}", Message)));
						}
					}
				}
			}else{
				sender.sendMessage(ChatColor(getConfig().getString("StaffChat.NoPermission").replace("{prefix}", GetPrefix())));
				// Losing the permission also drops toggle mode, so later chat is no longer
				// redirected.
				if(Staffs.contains(sender)){
					Staffs.remove(sender);
				}
			}
			return true;
		}
		}
		// Non-players and other commands return false, which makes Bukkit show the command's
		// usage.
		return false;
	}

}
