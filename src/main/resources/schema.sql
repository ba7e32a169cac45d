-- servicesbs database for MariaDB. Columns follow the entities' fields (clienteId -> cliente_id);
-- version counts the changes of a row that devices sync, updated stamps the last change of a sale or payment.
CREATE TABLE empresa (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), backup_enabled BOOLEAN NOT NULL DEFAULT FALSE, node_id INT,
  backup_path_windows VARCHAR(255), backup_path_unix VARCHAR(255), version INT NOT NULL DEFAULT 0);
CREATE TABLE sucursal (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), sale_printer VARCHAR(100), kitchen_printer VARCHAR(100),
  primary_bar_printer INT, secondary_bar_printer INT, tertiary_bar_printer INT, image LONGBLOB, version INT NOT NULL DEFAULT 0);
CREATE TABLE caja (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), print_orders BOOLEAN NOT NULL DEFAULT FALSE,
  print_sales BOOLEAN NOT NULL DEFAULT FALSE, delegate_id BIGINT);
CREATE TABLE usuario (id BIGINT AUTO_INCREMENT PRIMARY KEY, username VARCHAR(50) NOT NULL UNIQUE, password VARCHAR(100), sucursal_id INT,
  caja_id INT, grupo_de_usuario_id INT, token BIGINT, version INT NOT NULL DEFAULT 0);
CREATE TABLE grupo_de_usuario (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), version INT NOT NULL DEFAULT 0);
CREATE TABLE programa (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), version INT NOT NULL DEFAULT 0);
CREATE TABLE grupo_de_usuario_programa (id INT AUTO_INCREMENT PRIMARY KEY, grupo_de_usuario_id INT, programa_id INT, version INT NOT NULL DEFAULT 0);
CREATE TABLE categoria (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), image LONGBLOB, version INT NOT NULL DEFAULT 0);
CREATE TABLE unidad_m (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(50), version INT NOT NULL DEFAULT 0);
-- bar: the bar (1 to 3) that prepares the product, 0 for none
CREATE TABLE producto (id INT AUTO_INCREMENT PRIMARY KEY, code VARCHAR(50), name VARCHAR(200), price DECIMAL(14,4) NOT NULL DEFAULT 0,
  cost DECIMAL(14,4) NOT NULL DEFAULT 0, bar INT NOT NULL DEFAULT 0, categoria_id INT, unidad_m_id INT, image LONGBLOB, version INT NOT NULL DEFAULT 0);
CREATE TABLE envase_relacion (id INT AUTO_INCREMENT PRIMARY KEY, producto_id INT, envase_id INT, version INT NOT NULL DEFAULT 0);
CREATE TABLE proveedor (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE cat_pais (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), predeterminado BOOLEAN NOT NULL DEFAULT FALSE);
CREATE TABLE cliente_estatus (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(50));
CREATE TABLE forma_de_pago (id INT AUTO_INCREMENT PRIMARY KEY, code VARCHAR(10), name VARCHAR(50));
CREATE TABLE lista_de_precio (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), predeterminada BOOLEAN NOT NULL DEFAULT FALSE);
CREATE TABLE lista_de_precio_det (id INT AUTO_INCREMENT PRIMARY KEY, lista_de_precio_id INT, producto_id INT, price DECIMAL(14,4),
  min_quantity DECIMAL(14,4), discount DECIMAL(14,4) NOT NULL DEFAULT 0);
CREATE TABLE ruta (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), usuario_id BIGINT, sucursal_id INT, version INT NOT NULL DEFAULT 0);
-- dia_de_visita: 1 Sunday to 7 Saturday
CREATE TABLE ruta_visita (id INT AUTO_INCREMENT PRIMARY KEY, ruta_id INT, cliente_id INT, dia_de_visita INT, orden_de_visita INT,
  version INT NOT NULL DEFAULT 0);
CREATE TABLE cliente (id INT AUTO_INCREMENT PRIMARY KEY, nombre VARCHAR(200), nombre_largo VARCHAR(300), estatus VARCHAR(20),
  calle VARCHAR(100), no_exterior VARCHAR(20), no_interior VARCHAR(20), referencia VARCHAR(200), colonia VARCHAR(100),
  localidad VARCHAR(100), codigo_postal VARCHAR(10), municipio VARCHAR(100), estado VARCHAR(100), pais_id INT, e_mail VARCHAR(100),
  telefono VARCHAR(30), rfc VARCHAR(20), razon_social VARCHAR(200), nota VARCHAR(500), contacto VARCHAR(100), cliente_estatus_id INT,
  lista_de_precios_id INT, ruta_id INT, credito DECIMAL(14,4), enganche DECIMAL(14,4), bloqueado BOOLEAN NOT NULL DEFAULT FALSE,
  saldo DECIMAL(14,4), latitud DECIMAL(12,8), longitud DECIMAL(12,8), dia_de_visita INT, frecuencia INT, orden_de_visita INT,
  descuento DECIMAL(14,4), dias_de_credito INT, facturable BOOLEAN NOT NULL DEFAULT FALSE, version INT NOT NULL DEFAULT 0);
-- tipo: credito or contado
CREATE TABLE venta (id INT AUTO_INCREMENT PRIMARY KEY, folio INT, tipo VARCHAR(10), devolucion BOOLEAN NOT NULL DEFAULT FALSE, fecha DATETIME,
  updated TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP, total DECIMAL(14,4), cost DECIMAL(14,4), saldo DECIMAL(14,4),
  cliente_id INT, ruta_id INT, usuario_id BIGINT, sucursal_id INT, caja_id INT, pedido_id INT, version INT NOT NULL DEFAULT 0);
CREATE TABLE venta_det (id INT AUTO_INCREMENT PRIMARY KEY, venta_id INT, producto_id INT, cantidad DECIMAL(14,4), precio DECIMAL(14,4));
CREATE TABLE pago (id INT AUTO_INCREMENT PRIMARY KEY, venta_id INT, cliente_id INT, forma_de_pago_id INT, usuario_id BIGINT, sucursal_id INT,
  caja_id INT, monto DECIMAL(14,4), fecha DATETIME, updated TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  version INT NOT NULL DEFAULT 0);
CREATE TABLE pedido (id INT AUTO_INCREMENT PRIMARY KEY, fecha DATETIME, cliente_id INT, usuario_id BIGINT, sucursal_id INT, caja_id INT,
  total DECIMAL(14,4));
CREATE TABLE pedido_det (id INT AUTO_INCREMENT PRIMARY KEY, pedido_id INT, producto_id INT, cantidad DECIMAL(14,4), precio DECIMAL(14,4));
CREATE TABLE bebida (id INT AUTO_INCREMENT PRIMARY KEY, pedido_id INT, venta_id INT, fecha DATETIME);
CREATE TABLE caja_det (id INT AUTO_INCREMENT PRIMARY KEY, caja_id INT, sucursal_id INT, usuario_id BIGINT, fecha DATETIME, concept VARCHAR(100),
  amount DECIMAL(14,4));
CREATE TABLE inventario (id INT AUTO_INCREMENT PRIMARY KEY, sucursal_id INT, producto_id INT, existencia DECIMAL(14,4),
  UNIQUE (sucursal_id, producto_id));
CREATE TABLE kardex_ruta (id INT AUTO_INCREMENT PRIMARY KEY, sucursal_id INT, producto_id INT, fecha DATETIME, cantidad DECIMAL(14,4),
  existencia DECIMAL(14,4), concepto VARCHAR(50), referencia INT);
CREATE TABLE pedido_de_compra (id INT AUTO_INCREMENT PRIMARY KEY, sucursal_id INT, usuario_id BIGINT, fecha DATETIME, estatus VARCHAR(10));
CREATE TABLE pedido_de_compra_det (id INT AUTO_INCREMENT PRIMARY KEY, pedido_de_compra_id INT, producto_id INT, proveedor_id INT,
  factor DECIMAL(14,4), precio_costo DECIMAL(14,4), cantidad_surtida DECIMAL(14,4));
CREATE TABLE ruta_calendario (id INT AUTO_INCREMENT PRIMARY KEY, fecha DATE, ruta_id INT, sucursal_id INT);
CREATE TABLE ruta_calendario_det (id INT AUTO_INCREMENT PRIMARY KEY, ruta_calendario_id INT, cliente_id INT, orden INT,
  visitado BOOLEAN NOT NULL DEFAULT FALSE, nota VARCHAR(500), crea_uid BIGINT);
-- estatus: P pending, A accepted, R rejected
CREATE TABLE autorizacion (id INT AUTO_INCREMENT PRIMARY KEY, descripcion VARCHAR(200), estatus CHAR(1) NOT NULL DEFAULT 'P', fecha DATETIME,
  usuario_id BIGINT, autoriza_id BIGINT);
CREATE TABLE envase (id INT AUTO_INCREMENT PRIMARY KEY, cantidad DECIMAL(14,4), observacion VARCHAR(200), origen VARCHAR(20),
  referencia VARCHAR(50), producto_id INT, cliente_id INT, usuario_id BIGINT, sucursal_id INT, fecha DATETIME);
CREATE TABLE alerta (id INT AUTO_INCREMENT PRIMARY KEY, tipo VARCHAR(20), titulo VARCHAR(200), mensaje VARCHAR(500), ruta_id INT, caja_id INT,
  sucursal_id INT, fecha DATETIME);
CREATE TABLE respaldo (id INT AUTO_INCREMENT PRIMARY KEY, nodo_id INT, archivo VARCHAR(255), fecha DATETIME);

INSERT INTO empresa (id, name) VALUES (1, 'Empresa');
INSERT INTO cat_pais (name, predeterminado) VALUES ('Mexico', TRUE);
INSERT INTO cliente_estatus (id, name) VALUES (1, 'Activo');
INSERT INTO forma_de_pago (code, name) VALUES ('01', 'Efectivo');
INSERT INTO lista_de_precio (name, predeterminada) VALUES ('General', TRUE);
